/*
 * Stand-in for the ad SDK's ad record (see AppConnect): the values a caller gives it, nothing
 * more.
 */
package cn.waps;

import android.graphics.Bitmap;

public class AdInfo {
	private final String adId;
	private final String adName;
	private final String adText;
	private final Bitmap adIcon;
	private final String version;
	private final String filesize;
	private final String description;
	private final String[] imageUrls;

	public AdInfo( String adId, String adName, String adText, Bitmap adIcon, String version,
			String filesize, String description, String[] imageUrls ) {
		this.adId = adId;
		this.adName = adName;
		this.adText = adText;
		this.adIcon = adIcon;
		this.version = version;
		this.filesize = filesize;
		this.description = description;
		this.imageUrls = imageUrls;
	}

	public String getAdId() {
		return adId;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdText() {
		return adText;
	}

	public Bitmap getAdIcon() {
		return adIcon;
	}

	public String getVersion() {
		return version;
	}

	public String getFilesize() {
		return filesize;
	}

	public String getDescription() {
		return description;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}
}
