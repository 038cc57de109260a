/*
 * Plays named sound effects whose stream URLs come from the server, keeping one cached MediaPlayer
 * per sound name. play puts the name in pendingPlays and asks ApiRequests for a URL.
 * StreamUrlCallback then calls playWithUrl, which creates or reuses the player and prepares it
 * asynchronously. AudioPreparedListener starts the player and takes the name off pendingPlays.
 * stop releases one player, and stopAll releases every player and clears the pending list.
 */
package com.netease.vshow.android.love.effect;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 音频播放器管理类
 */
public class AudioPlayersManager {
    /**
     * Keyed by sound name. An entry stays here after playback ends, until stop or stopAll releases
     * it.
     */
    private HashMap<String, MediaPlayer> players; // to hold a reference of the MediaPlayers per sound id to be able to stop them.
    /**
     * Holds names whose URL request or preparation is under way. play skips any name listed here,
     * so one sound is not fetched twice at the same time.
     */
    private List<String> pendingPlays; // 正拉取url，创建播放器对象的soundName列表
    /**
     * Monitor that enqueue and dequeue hold while they change pendingPlays.
     */
    private Object lock;

    public AudioPlayersManager() {
        lock = new Object();
        pendingPlays = new ArrayList<String>(); // 初始化待绑定列表
        players = new HashMap<String, MediaPlayer>(0); // 初始化播放器列表
    }

    /**
     * 同步创建并缓存播放器对象
     *
     * @param context   上下午依赖
     * @param soundName 每个音源前使用id
     * @param url       公网播放地址
     * @return 本地播放器对象
     */
    private synchronized MediaPlayer createPlayer(Context context, String soundName, String url) {
        Uri data;
        // Reuses the cached player for this name, so a second URL for the same name is ignored
        // while the first player is still cached.
        MediaPlayer mediaPlayer = players.get(soundName);
        if (mediaPlayer == null) {
            try {
                data = Uri.parse(url);
                mediaPlayer = new MediaPlayer();
                // If setDataSource or setAudioStreamType throws, the trace is printed and the new
                // player is returned without being cached.
                mediaPlayer.setDataSource(context, data);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // 新值覆盖旧值
                players.put(soundName, mediaPlayer);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaPlayer;
    }

    /**
     * 关闭指定音频播放器
     *
     * @param soundName 播放器标识
     */
    private void releasePlayer(String soundName) {
        // The player is removed from the map before it is released. dequeue runs only when a
        // player existed, so a name still waiting for its URL stays pending.
        MediaPlayer player = players.get(soundName);
        if (player != null) {
            Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: release " + soundName);
            players.remove(soundName);
            // 释放关联的系统资源
            player.release();
            dequeue(soundName);
        }
    }

    /**
     * 关闭所有音频播放器
     */
    private void releaseAll() {
        // Releases every cached player and then empties both collections, so the next play of any
        // name fetches a new URL.
        for (MediaPlayer player : players.values()) {
            if (player != null) {
                player.release();
            }
        }
        players.clear();
        pendingPlays.clear();
    }

    /**
     * 检查声音播放器是否正创建中
     *
     * @param soundName 音源标识
     * @return 创建中
     */
    private boolean isPending(String soundName) {
        if (pendingPlays.contains(soundName)) {
            Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: play " + soundName + " 在创建中，无需再创建");
            return true;
        }
        return false;
    }

    /**
     * 待创建音源标识入队，进行计数
     *
     * @param soundName 音源标识
     */
    private void enqueue(String soundName) {
        synchronized (lock) {// MediaPlayer对象创建是异步的
            pendingPlays.add(soundName);
            Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: play " + soundName + " 入队");
        }
    }

    /**
     * 待创建音源标识出队
     *
     * @param soundName 音源标识
     */
    final void dequeue(String soundName) {
        synchronized (lock) {
            // Removes one occurrence and ignores a name that is not listed, so when both
            // onPrepared and releasePlayer call this, the second call does nothing.
            if (pendingPlays.contains(soundName)) {
                pendingPlays.remove(soundName);
                Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: play " + soundName + " 出队");
            }
        }
    }

    /**
     * 关闭所有播放器
     */
    public void stopAll() {
        Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: stopAll");
        releaseAll();
    }

    /**
     * 通过唯一标识开启播放
     *
     * @param context   上下文依赖
     * @param soundName 音源标识
     */
    public void play(Context context, String soundName) {
        Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: play " + soundName);
        // Once a player is cached for the name, play does nothing, even after that player has
        // finished playing; stop must release it first.
        if (players.get(soundName) != null) {
            Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: play " + soundName + " 无需再创建");
        } else {
            // If the URL request fails, StreamUrlCallback does nothing and the name stays pending,
            // so later calls for it stop here until stopAll clears the list.
            if (!isPending(soundName)) {
                enqueue(soundName);
                ApiRequests.requestAudioPullUrl(soundName, new StreamUrlCallback(this, context, soundName));
            }
        }
    }

    /**
     * 通过公网流地址开启播放
     *
     * @param context   上下文依赖
     * @param soundName 音源标识
     * @param url       公网播放地址
     */
    public void playWithUrl(Context context, String soundName, String url) {
        // An IllegalStateException from a player in the wrong state, for example one that is
        // already preparing, is swallowed by the empty catch below.
        try {
            MediaPlayer player = createPlayer(context, soundName, url);
            // A player that is already playing is left alone. Otherwise preparation starts, and
            // AudioPreparedListener starts playback once it completes.
            if (!player.isPlaying()) {
                player.prepareAsync();
                player.setOnPreparedListener(new AudioPreparedListener(this, soundName));
                player.setOnErrorListener(new AudioErrorListener(this, soundName));
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 通过唯一标识停止播放
     *
     * @param soundName 音源标识
     */
    public void stop(String soundName) {
        releasePlayer(soundName);
    }
}
