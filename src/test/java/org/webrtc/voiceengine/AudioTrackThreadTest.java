/*
 * Checks that WebRtcAudioTrack plays queued PCM in order under Robolectric. A ShadowAudioTrack
 * listener copies every buffer written to an AudioTrack into one stream, and the test compares the
 * first bytes played with the bytes queued.
 */
package org.webrtc.voiceengine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioTrackThreadTest {
    @Test
    public void playsThePcmTheEngineHandsOverInOrder() throws Exception {
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        });
        WebRtcAudioTrack track = new WebRtcAudioTrack(8000);
        byte[] pcm = new byte[track.bytesPerBuffer * 3];
        // Bytes follow i*7+1 cut to 8 bits, so index 37 gives 260, stored as 4, and reordered
        // buffers show up as a mismatch.
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (i * 7 + 1);
        track.queuePcm(pcm);
        track.startPlayout();
        for (int i = 0; i < 200; i++) {
            synchronized (played) {
                if (played.size() >= pcm.length) break;
            }
            Thread.sleep(10);
        }
        track.stopPlayout();
        byte[] first = new byte[pcm.length];
        // If fewer bytes were played than queued, this copy throws before the assertion runs.
        System.arraycopy(played.toByteArray(), 0, first, 0, pcm.length);
        assertArrayEquals(pcm, first);
    }
}
