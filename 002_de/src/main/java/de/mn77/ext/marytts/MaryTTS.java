/*
 * Wraps a local MaryTTS engine so text can be spoken aloud or saved as a WAV file. startService
 * must run before getVoices or textToSpeach, which throw otherwise, and stopService drops the
 * engine so a later start can build a new one. The chosen voice is applied on the next synthesis
 * and then cleared, while the output file stays in effect until it is changed.
 */
package de.mn77.ext.marytts;

import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.struct.table.MTable;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;

import java.io.IOException;
import java.util.Locale;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.LineListener;

import marytts.LocalMaryInterface;
import marytts.MaryInterface;
import marytts.exceptions.MaryConfigurationException;
import marytts.exceptions.SynthesisException;
import marytts.util.data.audio.AudioPlayer;
import marytts.util.data.audio.MaryAudioUtils;

public class MaryTTS {

	private MaryInterface maryInterface;
	private String        outputFile = null;
	private String        voiceName  = null;


	/**
	 * Builds a two-column table with one row per locale and voice pair, so a locale offering two
	 * voices yields two rows with the same locale string.
	 */
	public I_Table<String> getVoices() {
		if(this.maryInterface == null)
			throw Err.invalid("First start the Service!");
		MTable table = new MTable(2);
		for(Locale locale : this.maryInterface.getAvailableLocales()) {
			for(String voice : this.maryInterface.getAvailableVoices(locale))
				table.add(locale.toString(), voice);
		}
		return table;
	}

	/** @param fileName Write to a WAV-file, instead of speaking */
	public void setOutputFile(String fileName) {
		this.outputFile = fileName;
	}

	public void setVoiceName(String name) {
		this.voiceName = name;
	}

	/**
	 * A second start without stopService throws; engine configuration failures are rethrown
	 * unchecked.
	 */
	public void startService() {
		if(this.maryInterface != null)
			throw Err.invalid("MaryTTS is allready started!");
		try {
			this.maryInterface = new LocalMaryInterface();
		}
		catch(MaryConfigurationException e) {
			throw new Err_Runtime(e);
		}
	}

	public void stopService() {
		this.maryInterface = null;
	}

	public void textToSpeach(String text, boolean wait) {
		if(this.maryInterface == null)
			throw Err.invalid("MaryTTS-Process not started!");
		// Blank text returns before the voice is applied, so a pending voice name stays pending.
		if(text.trim().length() == 0)
			return;

		// The voice is set once and the field reset, so later calls keep the engine's current
		// voice.
		if(this.voiceName != null && !this.voiceName.isEmpty()) {
			this.maryInterface.setVoice(this.voiceName);
			this.voiceName = null;
		}

		AudioInputStream audio = null;
		String toSpeak = FilterString.removeEmptyLines(text);
		try {
			audio = this.maryInterface.generateAudio(toSpeak);
		}
		catch(SynthesisException e) {
			throw new Err_Runtime(e);
		}

		// A null or empty file name means playback; otherwise the wait flag is ignored and the
		// samples are written in the stream's own format.
		if(this.outputFile == null || this.outputFile.isEmpty())
			this.iPlayAudio(audio, wait);
		else
			try {
				double[] out = MaryAudioUtils.getSamplesAsDoubleArray(audio);
				MaryAudioUtils.writeWavFile(out, this.outputFile, audio.getFormat());
			}
			catch(IOException e) {
				throw new Err_Runtime(e);
			}
	}

	private void iPlayAudio(AudioInputStream audio, boolean wait) {
		LineListener lineListener = event -> {};

		AudioPlayer ap = new AudioPlayer(audio, lineListener);

		try {
			ap.start();
			if(wait) ap.join();
		}
		catch(InterruptedException e) {
			Err.show(e);
		}
	}

}
