/*
 * Runs the playback loop for a WebRtcAudioTrack at urgent-audio priority. On each pass it asks
 * native code for playout data, copies a full buffer from the track's byteBuffer into tempBufPlay
 * and writes it to the AudioTrack. It then updates the play-delay estimate. When NoPlay is set it
 * only keeps calling native code every 8 ms and never plays. stopThread clears running from
 * another thread and waits until run returns.
 */
package org.webrtc.voiceengine;

import android.media.AudioTrack;

import java.nio.Buffer;

//回放线程
final class AudioTrackThread extends Thread {

     final WebRtcAudioTrack track;

    /**
     * Volatile so that a stop from another thread reaches the loop; the loop also clears it when
     * the write returns ERROR_INVALID_OPERATION.
     */
    private volatile boolean running  = true;

    public AudioTrackThread(WebRtcAudioTrack audioTrack, String threadName) {
         super(threadName);
         track=audioTrack;
    }

    public final void stopThread() {
        WebRtcAudioTrack.Logd("try to stop AudioTrackThread");
        running = false;
        // Joins in 20 ms slices and keeps going after interrupts, so it returns only once run has
        // ended.
        while (isAlive()) {
            try {
                join(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        WebRtcAudioTrack.Logd("AudioTrackThread stop successed.");
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        WebRtcAudioTrack.Logd("AudioTrackThread" + WebRtcAudioUtils.getThreadInfo());
        // Without playback, keep pulling playout data from native code
        if (track.NoPlay){
            while (running){
                track.nativeGetPlayoutData(track.bytesPerBuffer , track.nativeAudioTrack);
                try {
                    Thread.sleep(8);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        try {
            track.audioTrack.play();
            if (track.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                WebRtcAudioTrack.Loge("AudioTrack.play failed on wrong state.");
                return;
            }
        } catch (IllegalStateException e) {
            WebRtcAudioTrack.Loge("AudioTrack.play failed: " + e.getMessage());
            return;
        }

        final int sizeInBytes = track.bytesPerBuffer;
        while (running) {
            track.nativeGetPlayoutData(sizeInBytes, track.nativeAudioTrack);
            // Writes only when at least a full buffer is available; otherwise the loop goes
            // straight back to native code.
            if (track.byteBuffer.remaining() >= sizeInBytes) {
                track.byteBuffer.get(track.tempBufPlay);
                int bytesWritten = track.audioTrack.write(track.tempBufPlay, 0, sizeInBytes);
                if (bytesWritten != sizeInBytes) {
                    WebRtcAudioTrack.Loge("AudioTrack.write failed: " + bytesWritten);
                    if (bytesWritten == AudioTrack.ERROR_INVALID_OPERATION) {
                        running = false;
                    }
                }
                ((Buffer) track.byteBuffer).rewind();
                // Shifting right by one turns bytes into two-byte samples, so 960 bytes add 480.
                track.bufferedPlaySamples += bytesWritten >> 1;
                final int headPosition = track.audioTrack.getPlaybackHeadPosition();
                // If the head position went backwards, counting restarts from 0 so the subtraction
                // below stays correct.
                if (headPosition < track.playPosition) {
                    track.playPosition = 0;
                }
                // Subtracts the samples played since the last pass. For example, 480 buffered with
                // the head moved by 300 leaves 180, and at 48 samples per ms the delay is 180 / 48
                // = 3.
                track.bufferedPlaySamples -= headPosition - track.playPosition;
                track.playDelayMs = track.bufferedPlaySamples / track.samplesPerMs;
                track.playPosition = headPosition;
            }
        }
        // Stops the track, logs if it is not in the stopped state, then flushes to drop any data
        // still queued.
        try {
            track.audioTrack.stop();
        } catch (IllegalStateException e) {
            WebRtcAudioTrack.Loge("AudioTrack.stop failed: " + e.getMessage());
        }
        if (track.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            WebRtcAudioTrack.Loge("AudioTrack.stop failed on wrong state.");
        }
        track.audioTrack.flush();
    }
}
