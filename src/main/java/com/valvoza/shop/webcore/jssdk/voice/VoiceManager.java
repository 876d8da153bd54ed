/*
 * Records microphone audio as AAC ADTS files and plays audio files back through one process-wide
 * instance, reporting events through two callback interfaces. A recording is an ordered list of
 * segment files: pausing stops and releases the recorder, resuming starts a new segment, and
 * stopping concatenates every segment into one output file in recordDir and then deletes the
 * pieces. A single state field covers both recording and playback. Starting either one first
 * releases both the recorder and the player, so the two never run together. A Handler ticks once
 * per second to add up recorded time and report play position, a CountDownTimer ends recording
 * after 60 seconds in total, and a background thread polls the recorder's amplitude every 100 ms.
 */
package com.valvoza.shop.webcore.jssdk.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VoiceManager {
    public static final String sdkDir = Environment.getExternalStorageDirectory() + "/shopSdk/";

    /**
     * The instance keeps the first Context passed to getInstance for the life of the process. The
     * amplitude thread casts it to Activity for volume callbacks.
     */
    private @SuppressLint("StaticFieldLeak") static volatile VoiceManager instance;
    /**
     * Holds the segment files of the current recording in capture order. mergeSegments joins them
     * in this order, and the list size supplies the next segment's name index.
     */
    private ArrayList<File> segments = new ArrayList<>();
    private final String fileExt = ".aac";
    /**
     * Counts whole seconds recorded so far across all segments. The tick handler advances it, and
     * it is reset only when a new recording starts.
     */
    private long elapsedSeconds = 0;
    private String recordDir = "";
    /**
     * The formatted time of the last tick or segment start, at one-second resolution; the tick
     * handler measures elapsed time from it.
     */
    private String recordTimestamp;

    private MediaRecorder recorder;
    private MediaPlayer player;
    private RecordCallback recordCallback;
    private PlayCallback playCallback;

    private Context context;

    public final int MSG_TICK = 100;

    public final int STATE_READY = 200;
    public final int STATE_RECORD_STOPPED = 210;
    public final int STATE_RECORDING = 220;
    public final int STATE_RECORD_PAUSED = 230;

    public final int STATE_PLAYER_IDLE = 310;
    public final int STATE_PLAYING = 320;
    public final int STATE_PLAYER_PAUSED = 330;
    /**
     * Shared by recording and playback. The pause methods act only in the matching active state,
     * and the start methods resume only from the matching paused state.
     */
    private int state = STATE_READY;


    //最大录音时长
    private CountDownTimer maxDurationTimer = newMaxDurationTimer(60000L);

    /**
     * Counts down the remaining budget it is given and stops the recording with auto set to true
     * when the budget runs out. onTick does nothing because the tick handler does the counting.
     */
    private CountDownTimer newMaxDurationTimer(long millis) {
        return new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                //到达最大时长，自动停止录音
                maxDurationTimer.cancel();
                stopRecord(true);
            }
        };
    }

    private VoiceManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates one instance, and the context argument
     * of every later call is ignored. The first call must run on a thread with a Looper, because
     * tickHandler uses the no-argument Handler constructor.
     */
    public static VoiceManager getInstance(Context c) {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager(c);
                }
            }
        }
        return instance;
    }

    public void setRecordCallback(RecordCallback c) {
        this.recordCallback = c;
    }

    @SuppressLint("NewApi")
    public void startRecord(String dir) {
        if (!isSdCardMounted()) {
            if (recordCallback != null) {
                recordCallback.onRecordError(1, "SD卡不存在");
            }
            return;
        }
        if (state == STATE_RECORD_PAUSED) {        //暂停->录制
            beginRecording(false);
        } else {
            this.recordDir = dir;
            beginRecording(true);
        }
    }

    public void pauseRecord() {
        if (state == STATE_RECORDING) {
            state = STATE_RECORD_PAUSED;
            // Cancelling here lets a resume build a new limit timer from the seconds already
            // counted. Queued ticks are left alone: the next tick finds a state other than
            // STATE_RECORDING and does not reschedule.
            maxDurationTimer.cancel();
            releaseRecorder(recorder, true);
            recorder = null;
            if (recordCallback != null) {
                recordCallback.onRecordPause();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public void stopRecord(boolean auto) {
        try {
            tickHandler.removeMessages(MSG_TICK);
            maxDurationTimer.cancel();
            state = STATE_RECORD_STOPPED;
            releaseRecorder(recorder, true);
            recorder = null;
            if (elapsedSeconds == 0) {
                if (recordCallback != null) {
                    recordCallback.onRecordError(0, "录音时间太短");
                }
            } else {
                File mergedFile = mergeSegments(segments);
                // File.length returns 0 for a file that could not be created, so a failed merge
                // reports nothing and leaves the segments in place.
                if (mergedFile != null && mergedFile.length() > 0) {
                    outputPath = mergedFile.getAbsolutePath();
                    deleteSegments(segments);
                    TimeSpan spans = TimeSpan.fromSeconds(elapsedSeconds);
                    // Days are not shown, which suits the 60-second limit; 75 seconds reads
                    // 00:01:15.
                    String duration = String.format("%02d:%02d:%02d", spans.hours, spans.minutes, spans.seconds);
                    if (recordCallback != null) {
                        recordCallback.onRecordFinish(auto, elapsedSeconds, duration, outputPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void beginRecording(boolean first) {
        if (first) {
            elapsedSeconds = 0;
            deleteSegments(segments);
        }
        //重置
        releaseRecorder(recorder, true);
        recorder = null;
        releasePlayer(player, true);
        player = null;
        //开始录制
        recorder = new MediaRecorder();
        File file = prepareRecorder(recorder, true);
        // If prepareRecorder cannot start, it returns null, and on null nothing is added or
        // started.
        if (file != null) {
            if (recordCallback != null) {
                recordCallback.onRecordStart(first);
            }
            state = STATE_RECORDING;
            // This is reset at each segment start, so the next tick does not add the time spent
            // paused.
            recordTimestamp = TimeSpan.formatDateTime(System.currentTimeMillis());
            segments.add(file);
            //启动录音限制计时器，续录时只计剩余时长
            maxDurationTimer = newMaxDurationTimer(60000L - elapsedSeconds * 1000L);
            maxDurationTimer.start();
            //启动录音计时
            tickHandler.removeMessages(MSG_TICK);
            tickHandler.sendEmptyMessage(MSG_TICK);
        }
    }

    /**
     * Every segment is copied whole, in order. The output name comes from the current second in
     * recordDir.
     */
    private File mergeSegments(ArrayList<File> files) {
        // outputFile is returned even when it could not be opened. In that case fos stays null,
        // the segments are still read but nothing is written, and the length check in stopRecord
        // catches it.
        File dir = ensureDir(recordDir);
        File outputFile = new File(dir, TimeSpan.currentFileTimestamp() + fileExt);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < files.size(); i++) {
            File segFile = files.get(i);
            // A segment that cannot be read is skipped, and the remaining segments are still
            // joined in order.
            try {
                FileInputStream fis = new FileInputStream(segFile);
                // available() only sizes the buffer, with a minimum of 1 byte. The loop reads
                // until end of stream, so a smaller value still copies the whole segment.
                byte[] buf = new byte[Math.max(1, fis.available())];
                int len;

                while ((len = fis.read(buf)) != -1) {
                    if (fos != null) {
                        fos.write(buf, 0, len);
                    }
                }
                if (fos != null) {
                    fos.flush();
                }
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputFile;
    }

    /**
     * Empties the list after trying each delete, whether or not the delete succeeded.
     */
    private void deleteSegments(ArrayList<File> files) {
        for (File file : files) {
            file.delete();
        }
        files.clear();
    }

    public boolean isRecording() {
        return state == STATE_RECORDING;
    }

    public void setPlayCallback(PlayCallback c) {
        this.playCallback = c;
    }

    private String playPath;
    private SeekBar seekBar;

    /**
     * An empty path reports error 2. A paused player resumes at its position and ignores path;
     * otherwise path becomes playPath and playback starts from the beginning.
     */
    public void startPlay(String path) {
        if (TextUtils.isEmpty(path)) {
            if (playCallback != null) {
                playCallback.onPlayError(2, "文件不存在");
            }
            return;
        }

        if (state == STATE_PLAYER_PAUSED) {
            //暂停状态，则恢复播放
            state = STATE_PLAYING;
            startPlayer(player);
            tickHandler.removeMessages(MSG_TICK);
            tickHandler.sendEmptyMessage(MSG_TICK);
        } else {
            playPath = path;
            beginPlay(true);
        }
    }

    /**
     * prepare() runs synchronously, so this blocks while the file is opened. A file the player
     * cannot prepare reports error 0, and any other exception reports error 1.
     */
    private void beginPlay(boolean first) {
        try {
            //重置
            releaseRecorder(recorder, true);
            recorder = null;
            releasePlayer(player, true);
            player = null;
            player = new MediaPlayer();
            player.setOnCompletionListener(completionListener);
            boolean prepared = setPlayerSource(player, playPath);
            if (prepared) {
                state = STATE_PLAYING;
                // getDuration is in milliseconds: 65432 ms becomes 65 s, shown as 00:01:05.
                long durationSeconds = player.getDuration() / 1000;
                TimeSpan spans = TimeSpan.fromSeconds(durationSeconds);
                String duration = String.format("%02d:%02d:%02d", spans.hours, spans.minutes, spans.seconds);
                if (playCallback != null) {
                    playCallback.onPlayPrepared(durationSeconds, duration);
                    playCallback.onPlayProgress(0, "00:00:00");
                }
                if (seekBar != null) {
                    // Seek bar units are milliseconds, matching the position the tick handler
                    // writes. The floor of 1 keeps the maximum above zero.
                    seekBar.setMax(Math.max(1, player.getDuration()));
                }
                if (first) {
                    //总是更新到最前面开始
                    if (seekBar != null) {
                        seekBar.setProgress(0);
                    }
                    seekPlayer(player, 0);
                } else {
                    if (seekBar != null) {
                        seekPlayer(player, seekBar.getProgress());
                    }
                }
                boolean start = startPlayer(player);
                if (start) {
                    tickHandler.removeMessages(MSG_TICK);
                    tickHandler.sendEmptyMessage(MSG_TICK);
                }
                Log.e("VoiceManager", "startPlay: voice duration " + player.getDuration());
            } else if (playCallback != null) {
                playCallback.onPlayError(0, "抱歉，播放器不支持该类型的音频文件");
            }
        } catch (Exception e) {
            Log.e("播放出错了", e.getMessage());
            if (playCallback != null) {
                playCallback.onPlayError(1, "播放出错了");
            }
        }
    }

    public void pausePlay() {
        // The playback ticks end by themselves, because the handler reschedules only in
        // STATE_PLAYING.
        if (state == STATE_PLAYING) {
            state = STATE_PLAYER_PAUSED;
            pausePlayer(player);
            if (playCallback != null) {
                playCallback.onPlayPause();
            }
        }
    }

    public void stopPlay() {
        // Setting the idle state means the next startPlay opens its path fresh instead of
        // resuming.
        tickHandler.removeMessages(MSG_TICK);
        state = STATE_PLAYER_IDLE;
        releasePlayer(player, true);
        player = null;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Calls setDataSource and then prepare. Any exception, such as one from an unsupported format,
     * gives false instead of propagating.
     */
    private boolean setPlayerSource(MediaPlayer mediaPlayer, String source) {
        boolean prepared;
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepare();
            prepared = true;
        } catch (Exception e) {
            prepared = false;
            e.printStackTrace();
        }
        return prepared;
    }

    /**
     * This helper and the ones below share one shape: a null player or any exception gives false,
     * and success gives true.
     */
    private boolean startPlayer(MediaPlayer mediaPlayer) {
        boolean started;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                started = true;
            } else started = false;
        } catch (Exception e) {
            started = false;
            e.printStackTrace();
        }
        return started;
    }

    private boolean seekPlayer(MediaPlayer mediaPlayer, int position) {
        boolean seeked;
        try {
            if (mediaPlayer != null && position >= 0) {
                mediaPlayer.seekTo(position);
                seeked = true;
            } else seeked = false;
        } catch (Exception e) {
            seeked = false;
            e.printStackTrace();
        }
        return seeked;
    }

    /**
     * Returns true only when a non-null player was stopped and, if asked, released without an
     * exception.
     */
    private boolean releasePlayer(MediaPlayer mediaPlayer, boolean release) {
        boolean released = false;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                if (release) {
                    mediaPlayer.release();
                }
                released = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return released;
    }

    private boolean pausePlayer(MediaPlayer mediaPlayer) {
        boolean paused;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                paused = true;
            } else {
                paused = false;
            }
        } catch (Exception e) {
            paused = false;
            e.printStackTrace();
        }
        return paused;
    }

    /**
     * MediaRecorder.stop throws when no valid audio was captured, and this method then returns
     * false. The amplitude thread is stopped on both paths.
     */
    private boolean releaseRecorder(MediaRecorder mediaRecorder, boolean release) {
        boolean released = false;
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                if (release) {
                    mediaRecorder.release();
                }
                released = true;
            }
            //关闭音量收集线程
            if (amplitudeThread != null) {
                amplitudeThread.requestStop();
                amplitudeThread = null;
            }
        } catch (Exception e) {
            if (amplitudeThread != null) {
                amplitudeThread.requestStop();
                amplitudeThread = null;
            }
        }
        return released;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private File prepareRecorder(MediaRecorder mediaRecorder, boolean start) {
        if (mediaRecorder == null) {
            return null;
        }
        File segFile = null;
        try {
            //音源选择麦克风
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //输出格式为 AAC ADTS
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Named to the second plus the segment index, so segments started within the same
            // second get distinct names.
            segFile = new File(ensureDir(recordDir), TimeSpan.currentFileTimestamp() + "_" + segments.size() + fileExt);
            mediaRecorder.setOutputFile(segFile.getAbsolutePath());
            mediaRecorder.prepare();
            if (start) {
                mediaRecorder.start();
                // At most one amplitude thread exists at a time. releaseRecorder clears the field,
                // so each new segment gets a fresh thread.
                if (amplitudeThread == null) {
                    amplitudeThread = new AmplitudeThread();
                    amplitudeThread.start();
                }
            }
        } catch (Exception e) {
            segFile = null;
            e.printStackTrace();
        }
        return segFile;
    }

    //--------------------------录音回调-----------------------------------

    public interface RecordCallback {
        void onRecordPause();

        void onVolumeChanged(int amplitude);

        void onRecordError(int error, String msg);

        void onRecordProgress(long seconds, String duration);

        void onRecordStart(boolean first);

        void onRecordFinish(boolean auto, long seconds, String duration, String path);
    }

    //--------------------------播放回调-----------------------------------

    public interface PlayCallback {
        void onPlayPause();

        void onPlayError(int error, String msg);

        void onPlayPrepared(long duration, String durationText);

        void onPlayComplete(String path);

        void onPlayProgress(long time, String currentTimeText);
    }

    /**
     * Runs when playback reaches the end. It goes idle, ends the tick chain, releases the player,
     * rewinds the seek bar and reports the played path.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            state = STATE_PLAYER_IDLE;
            tickHandler.removeMessages(MSG_TICK);
            player.stop();
            player.release();
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (playCallback != null) {
                playCallback.onPlayComplete(playPath);
            }
        }
    };

    //录音和播放时每秒更新一次
    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler() {
        // Ticks and their callbacks run on the Looper of the thread that created the instance. A
        // state other than recording or playing ends the chain, because nothing reschedules.
        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MSG_TICK) {
                    if (state == STATE_RECORDING) {
                        // Example: with a timestamp of 12:00:10 and a current time of 12:00:11.4,
                        // this tick adds 1 second and moves the timestamp to 12:00:11.
                        TimeSpan spans = TimeSpan.fromDateString(recordTimestamp);
                        elapsedSeconds += spans.totalSeconds;
                        recordTimestamp = TimeSpan.formatDateTime(spans.nowMillis);
                        spans = TimeSpan.fromSeconds(elapsedSeconds);
                        String duration = String.format("%02d:%02d:%02d", spans.hours, spans.minutes, spans.seconds);
                        if (recordCallback != null) {
                            recordCallback.onRecordProgress(elapsedSeconds, duration);
                        }
                        tickHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    } else if (state == STATE_PLAYING) {
                        // The position in milliseconds goes to the seek bar unchanged, then is cut
                        // to whole seconds for the callback.
                        int totalSeconds = player.getCurrentPosition();
                        if (seekBar != null) {
                            seekBar.setProgress(totalSeconds);
                        }
                        totalSeconds = totalSeconds / 1000;
                        TimeSpan spans = TimeSpan.fromSeconds(totalSeconds);
                        String duration = String.format("%02d:%02d:%02d", spans.hours, spans.minutes, spans.seconds);
                        if (playCallback != null) {
                            playCallback.onPlayProgress(totalSeconds, duration);
                        }
                        tickHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the recorder field itself, not a captured reference, every 100 ms. The loop ends on
     * requestStop or when that field is null.
     */
    private class AmplitudeThread extends Thread {

        private volatile boolean running = true;

        public void requestStop() {
            this.running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (recorder == null || !running) {
                    break;
                }
                try {
                    //这里的右除数参数决定了音量标尺瓶口的值。
                    double amplitude = recorder.getMaxAmplitude() / 150;
                    if (amplitude != 0 && recordCallback != null) {
                        //切换到UI线程回调
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                double decibels = 0;
                                // Example: a peak of 15000 gives 100, and 20 × log10(100) = 40 is
                                // reported. An amplitude of exactly 1 is reported as 0.
                                if (amplitude > 1) {
                                    decibels = (int) (Math.log10(amplitude) * 20);
                                }
                                recordCallback.onVolumeChanged((int) decibels);
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //全局共享的一个音量线程
    private AmplitudeThread amplitudeThread;

    //---------------------------目录管理---------------------------------

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A failed mkdirs is not reported; the File is returned either way.
     */
    public static File ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    //清空文件夹内容
    public void clearRecordings() {
        // Deletes only files; directories, including recordDir itself, are recursed into but kept.
        // Clearing outputPath means getOutputPath returns null afterwards.
        File file = ensureDir(recordDir);
        deleteRecursively(file);
        outputPath = null;
        playPath = null;
    }

    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File f : children) {
                deleteRecursively(f);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }


    //最终录音文件
    private String outputPath;

    /**
     * Stays null until a recording has been merged successfully, and becomes null again after
     * clearRecordings.
     */
    public String getOutputPath() {
        return outputPath;
    }
}
