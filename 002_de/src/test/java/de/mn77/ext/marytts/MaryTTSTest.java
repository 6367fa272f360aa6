/*
 * Runs the MaryTTS wrapper end to end. Speaking before startService fails, and starting a second
 * time fails. The voice list holds cmu-slt-hsmm for en_US, and with an output file set, speech
 * goes into a WAV file whose length is then measured.
 */
package de.mn77.ext.marytts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.base.data.struct.table.I_Table;

import java.io.File;
import java.nio.file.Path;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaryTTSTest {

	@Test
	void speaksIntoWavFile(@TempDir final Path dir) throws Exception {
		final MaryTTS tts = new MaryTTS();
		assertThrows(RuntimeException.class, () -> tts.textToSpeach("Hello", true));
		tts.startService();
		assertThrows(RuntimeException.class, tts::startService);

		final I_Table<String> voices = tts.getVoices();
		// Each voice row holds the locale first, then the voice name.
		assertEquals("en_US", voices.getRow(0)[0]);
		assertEquals("cmu-slt-hsmm", voices.getRow(0)[1]);

		final File wav = dir.resolve("hello.wav").toFile();
		tts.setOutputFile(wav.getPath());
		tts.setVoiceName("cmu-slt-hsmm");
		tts.textToSpeach("Hello world.\n\nThis is a test.", true);
		try(AudioInputStream in = AudioSystem.getAudioInputStream(wav)) {
			// More than half a second of audio
			assertTrue(in.getFrameLength() > in.getFormat().getFrameRate() / 2);
		}
	}

}
