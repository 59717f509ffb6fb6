// Stand-in for the intercom SDK's WebRTC playout owner (Java side of the native voice engine): PCM given to queuePcm is what AudioTrackThread plays.
package org.webrtc.voiceengine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

class WebRtcAudioTrack {
    private static final String TAG = "WebRtcAudioTrack";
    AudioTrack audioTrack;
    ByteBuffer byteBuffer;
    byte[] tempBufPlay;
    int bytesPerBuffer;
    long nativeAudioTrack;
    boolean NoPlay;
    int bufferedPlaySamples;
    int playPosition;
    int playDelayMs;
    int samplesPerMs;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private AudioTrackThread thread;

    /** Mono PCM16 at sampleRate, pulled 10 ms at a time. */
    WebRtcAudioTrack(int sampleRate) {
        samplesPerMs = sampleRate / 1000;
        bytesPerBuffer = samplesPerMs * 10 * 2;
        byteBuffer = ByteBuffer.allocateDirect(bytesPerBuffer);
        tempBufPlay = new byte[bytesPerBuffer];
        int min = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, bytesPerBuffer), AudioTrack.MODE_STREAM);
    }

    void startPlayout() {
        thread = new AudioTrackThread(this, "AudioTrackJavaThread");
        thread.start();
    }

    void stopPlayout() {
        thread.stopThread();
        thread = null;
        audioTrack.release();
    }

    /** Far-end PCM to play, in arrival order. */
    synchronized void queuePcm(byte[] pcm) {
        pending.write(pcm, 0, pcm.length);
    }

    /** What the native engine does: fills byteBuffer with the next bytes of queued PCM, silence where none is left; the position stays put. */
    synchronized void nativeGetPlayoutData(int bytes, long nativeAudioTrack) {
        byte[] all = pending.toByteArray();
        int n = Math.min(bytes, all.length);
        byte[] chunk = new byte[bytes];
        System.arraycopy(all, 0, chunk, 0, n);
        pending.reset();
        pending.write(all, n, all.length - n);
        ByteBuffer out = byteBuffer.duplicate();
        ((Buffer) out).rewind();
        out.put(chunk);
    }

    static void Logd(String msg) {
        Log.d(TAG, msg);
    }

    static void Loge(String msg) {
        Log.e(TAG, msg);
    }
}
