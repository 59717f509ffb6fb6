// Example: plays a raw 16-bit mono PCM file through WebRtcAudioTrack and AudioTrackThread, under Robolectric.
// Run: MAIN=org.webrtc.voiceengine.AudioExample bash build/start.sh FILE.pcm [SAMPLE_RATE]
package org.webrtc.voiceengine;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioExample {
    /**
     * Passes the arguments to the test through a system property, joined by newlines, because
     * JUnitCore runs the class with no arguments; the exit code is 0 only if the test passed.
     */
    public static void main(String[] args) {
        System.setProperty("example.args", String.join("\n", args));
        System.exit(JUnitCore.runClasses(AudioExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] a = System.getProperty("example.args").split("\n");
        byte[] pcm = Files.readAllBytes(Paths.get(a[0]));
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        // The shadow calls this listener for each buffer written to an AudioTrack, from the thread
        // doing the writing, so every access to played locks on it.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        });
        // With no second argument the sample rate is 8000.
        WebRtcAudioTrack track = new WebRtcAudioTrack(a.length > 1 ? Integer.parseInt(a[1]) : 8000);
        track.queuePcm(pcm);
        track.startPlayout();
        // Polls at most 1000 times, 10 ms apart (about 10 s), until as many bytes as the file
        // holds have been played, then stops playout either way.
        for (int i = 0; i < 1000; i++) {
            synchronized (played) {
                if (played.size() >= pcm.length) break;
            }
            Thread.sleep(10);
        }
        track.stopPlayout();
        byte[] out = played.toByteArray();
        System.out.println("played out " + out.length + " bytes (the file has " + pcm.length + ", the rest is silence after it)");
        // Only the first pcm.length bytes are compared; for a 16000-byte file with 16640 bytes
        // played, bytes 0 to 15999 must equal the file.
        System.out.println(out.length >= pcm.length && Arrays.equals(pcm, Arrays.copyOf(out, pcm.length))
                ? "the played bytes match the file" : "the played bytes do not match the file");
    }
}
