package org.quatevia.ext.marytts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.quatevia.ext.Script;

class MaryTTSTest {

	@Test
	void speak() {
		assertEquals("Error MaryTTS is not running!: Please start MaryTTS first with '.start' (line 2)\nexit 1",
			Script.run("t = MaryTTS(\"cmu-slt-hsmm\")", "t.voices"));
		// This machine has no sound device: synthesis runs, playback finds no line and says so.
		assertEquals("""
			Warning MaryTTS allready started: Can't start MaryTTS twice. (line 3)
			"en_US" | "cmu-slt-hsmm"
			exit 0""", Script.run(
			"t = MaryTTS",
			"_ = t.start",
			"_ = t.init",
			"t.voices",
			"_ = t.setVoice(\"cmu-slt-hsmm\")",
			"_ = t.say(\"Hello\")",
			"_ = t.saySync(\"Hello\")",
			"_ = t.sayAsync(\"Hello\")"));
	}

}
