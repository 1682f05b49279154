package com.braranix.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * One per application: the music and sound switches every screen shares, the background tracks
 * and the sound pool, each keyed by the ids the application registers.
 */
public class AudioSettings {
	private static AudioSettings instance;
	private final Context context;
	private final SoundPool soundPool = new SoundPool( 4, AudioManager.STREAM_MUSIC, 0 );
	private final SparseIntArray sounds = new SparseIntArray();
	private final SparseIntArray musicRes = new SparseIntArray();
	private final SparseArray<MediaPlayer> players = new SparseArray<MediaPlayer>();
	private boolean musicEnabled = true;
	private boolean soundEnabled = true;

	private AudioSettings( Context context ) {
		this.context = context;
	}

	public static synchronized AudioSettings getInstance( Context context ) {
		Context app = context.getApplicationContext();
		if ( instance == null || instance.context != app ) {
			instance = new AudioSettings( app );
		}
		return instance;
	}

	public static AudioSettings get( Context context ) {
		return getInstance( context );
	}

	/** The track is opened the first time it plays. */
	public void setBackgroundMusic( int key, int resId ) {
		musicRes.put( key, resId );
	}

	public void loadSound( int key, int resId ) {
		sounds.put( key, soundPool.load( context, resId, 1 ) );
	}

	public void playSound( int key ) {
		if ( soundEnabled ) {
			soundPool.play( sounds.get( key ), 1, 1, 1, 0, 1 );
		}
	}

	/** Plays the track from where it paused, while music is on. */
	public void resumeMusic( int key ) {
		if ( !musicEnabled || musicRes.indexOfKey( key ) < 0 ) {
			return;
		}
		MediaPlayer player = players.get( key );
		if ( player == null ) {
			player = MediaPlayer.create( context, musicRes.get( key ) );
			player.setLooping( true );
			players.put( key, player );
		}
		player.start();
	}

	public void pauseMusic( int key ) {
		MediaPlayer player = players.get( key );
		if ( player != null && player.isPlaying() ) {
			player.pause();
		}
	}

	public boolean isMusicEnabled() {
		return musicEnabled;
	}

	/** Turning music off pauses every track; turning it on plays them again. */
	public void setMusicEnabled( boolean enabled ) {
		musicEnabled = enabled;
		for ( int i = 0; i < musicRes.size(); i++ ) {
			if ( enabled ) {
				resumeMusic( musicRes.keyAt( i ) );
			} else {
				pauseMusic( musicRes.keyAt( i ) );
			}
		}
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public void setSoundEnabled( boolean enabled ) {
		soundEnabled = enabled;
	}
}
