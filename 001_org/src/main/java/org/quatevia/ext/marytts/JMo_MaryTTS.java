/*
 * Drives a MaryTTS speech engine from script calls. The engine is created only by start or its
 * alias init, and say, sayAsync and voices fail with a RuntimeError until then. A voice chosen by
 * constructor argument or setVoice is only stored, and it is applied to the engine on the next
 * say. Because of this, a voice may be chosen before the engine is started.
 */
package org.quatevia.ext.marytts;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.ext.marytts.MaryTTS;

import org.quatevia.error.RuntimeError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.object.struct.JMo_Table;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

//TODO get Provider-Name
//TODO get / set Parameter

public class JMo_MaryTTS extends A_ObjectSimple {

	/**
	 * Buffers the optional voice argument and is null when the object was built without one, in
	 * which case init leaves the voice unset.
	 */
	private final ArgCallBuffer par_voice;
	private String              voice = null;
	private MaryTTS             tts   = null;


	public JMo_MaryTTS() {
		this.par_voice = null;
	}

	public JMo_MaryTTS( final Call voice ) {
		this.par_voice = new ArgCallBuffer( 0, voice );
	}

	@Override
	public void init( final CallRuntime cr ) {
		if( this.par_voice != null )
			this.voice = Lib_Convert.getStringValue( cr, this.par_voice.init( cr, this, Str.class ) );
	}

	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {
		switch( method ) {
		case "init":
			this.mStart( cr );
			return this;
		case "start":
			this.mStart( cr );
			return this;
		case "say":
		// say is an alias of saySync, and both pass true as the wait flag, while sayAsync passes
		// false.
		case "saySync":
			this.mSay( cr, true );
			return this;
		case "sayAsync":
			this.mSay( cr, false );
			return this;
		case "setVoice":
			this.mSetVoice( cr );
			return this;
		case "voices":
			return this.mVoices( cr );

		default:
			return null;
		}
	}

	private void iCheckStarted( final CallRuntime cr ) {
		if( this.tts == null ) throw new RuntimeError( cr, "MaryTTS is not running!", "Please start MaryTTS first with '.start'" );
	}

	private void mSay( final CallRuntime cr, final boolean wait ) {
		final I_Object[] args = cr.args( this, Str.class );
		this.iCheckStarted( cr );
		final String text = Lib_Convert.getStringValue( cr, args[0] );
		if( this.voice != null ) {
			this.tts.setVoiceName( this.voice );
			// Clearing the pending voice after applying it keeps later calls from setting the same
			// voice again until setVoice is called once more.
			this.voice = null;
		}
		this.tts.textToSpeach( text, wait );
	}

	private void mSetVoice( final CallRuntime cr ) {
		this.voice = Lib_Convert.getStringValue( cr, cr.args( this, Str.class )[0] );
	}

	private void mStart( final CallRuntime cr ) {
		cr.argsNone();
		// A second start only warns and keeps the engine that is already running.
		if( this.tts != null ) cr.warning( "MaryTTS allready started", "Can't start MaryTTS twice." );
		else {
			this.tts = new MaryTTS();
			this.tts.startService();
		}
	}

	private I_Object mVoices( final CallRuntime cr ) {
		cr.argsNone();
		this.iCheckStarted( cr );
		final I_Table<String> voices = this.tts.getVoices();
		final ArrayTable<I_Object> table = new ArrayTable<>( 2 );
		// Only the first two columns of each voice row are copied, as two strings, into a
		// two-column result table.
		for( int i = 0; i < voices.size(); i++ ) {
			final String[] row = voices.getRow( i );
			table.addRow( new I_Object[]{new Str( row[0] ), new Str( row[1] )} );
		}
		return new JMo_Table( table );
	}

}
