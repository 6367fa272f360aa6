/*
 * Trains Neuroph networks from scripts on the logical AND table, then checks their answers through
 * the script and by loading the saved files with Neuroph directly. The perceptron answers exactly
 * 1.0 and 0.0. The multilayer network is only checked against thresholds, because its trained
 * output is a fraction. The second test checks argument type, count and range errors.
 */
package org.quatevia.ext.neuroph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.neuroph.core.NeuralNetwork;
import org.quatevia.ext.Script;

class NeurophTest {

	/**
	 * Four samples with two inputs and one output each; only [1, 1] gives 1.
	 */
	static final String AND = "and = Neuroph_TrainSet(2, 1).add([0, 0], [0]).add([0, 1], [0]).add([1, 0], [0]).add([1, 1], [1])";


	/**
	 * The two trainings run under a limit of 120 seconds, so a run that never settles fails
	 * instead of hanging.
	 */
	@Test
	@Timeout(120)
	void learnCalcSave(@TempDir final Path dir) {
		final Path file = dir.resolve("p.nnet");
		assertEquals("""
			Neuroph_TrainSet(2,1)
			Neuroph_Perceptron(2,1)
			[1.0]
			[0.0]
			Neuroph_MultiLayerPerceptron
			exit 0""", Script.run(AND, "and",
			"p = Neuroph_Perceptron(2, 1).learn(and)",
			"p",
			"p.calc(1, 1)",
			"p.calc(0, 1.0)",
			"_ = p.save(\"" + file + "\")",
			"m = Neuroph_MultiLayerPerceptron(2, 3, 1).learn(and)",
			"m",
			"_ = m.save(\"" + file + "2\")"));
		// The perceptron read back from its file still has two inputs.
		assertEquals(2, NeuralNetwork.createFromFile(file.toFile()).getInputsCount());
		final NeuralNetwork<?> mlp = NeuralNetwork.createFromFile(file + "2");
		mlp.setInput(1, 1);
		mlp.calculate();
		final double and11 = mlp.getOutput()[0];
		mlp.setInput(0, 1);
		mlp.calculate();
		// Counts AND as learned when 1,1 gives more than 0.6 and 0,1 gives less than 0.4.
		assertTrue(and11 > 0.6 && mlp.getOutput()[0] < 0.4, and11 + " " + mlp.getOutput()[0]);
	}

	@Test
	void numbersOnly() {
		assertEquals("Error Invalid argument: Argument 2 must be IntNumber or Double or Dec, got Str (line 1)\nexit 1",
			Script.run("Neuroph_Perceptron(2, 1).calc(1, \"a\")"));
		assertEquals("Error Invalid argument count: Neuroph_Perceptron.calc needs at least 2, got 1 (line 1)\nexit 1",
			Script.run("Neuroph_Perceptron(2, 1).calc(1)"));
		// A hidden layer of 0 neurons is refused as below the minimum of 1.
		assertEquals("Error Value too small: Got 0, minimum is 1 (line 1)\nexit 1", Script.run("Neuroph_MultiLayerPerceptron(2, 0, 1)"));
	}

}
