/*
 * Checks the static conversions in UnitConverter against the units' definitions. Each unit is
 * converted from 1 into its base unit and compared to a fixed table at five significant digits,
 * and a few sample values cover temperatures and weight against volume.
 */
package com.ralmerel.kitchenhelpper;

import static com.ralmerel.kitchenhelpper.UnitConverter.Lengths.INCHES;
import static com.ralmerel.kitchenhelpper.UnitConverter.Lengths.METERS;
import static com.ralmerel.kitchenhelpper.UnitConverter.Masses.GRAMS;
import static com.ralmerel.kitchenhelpper.UnitConverter.Masses.KILOGRAMS;
import static com.ralmerel.kitchenhelpper.UnitConverter.Volumes.LITRES;
import static com.ralmerel.kitchenhelpper.UnitConverter.Volumes.TABLESPOONS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralmerel.kitchenhelpper.UnitConverter.Lengths;
import com.ralmerel.kitchenhelpper.UnitConverter.Masses;
import com.ralmerel.kitchenhelpper.UnitConverter.Volumes;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UnitConverterTest {
	/** One of each unit in its base unit, from the units' definitions. */
	static final Map<Lengths, String> METRES = Map.of(Lengths.MILLIMETERS, "0.001", Lengths.CENTIMETERS, "0.01",
			METERS, "1", INCHES, "0.0254", Lengths.FEET, "0.3048");
	/**
	 * Grams in one of each mass unit.
	 */
	static final Map<Masses, String> GRAMS_IN = Map.of(GRAMS, "1", KILOGRAMS, "1000", Masses.OUNCES, "28.349523",
			Masses.POUNDS, "453.59237", Masses.STONE, "6350.2932");
	/**
	 * Litres in one of each volume unit; ofEntries is needed because Map.of takes at most ten
	 * pairs.
	 */
	static final Map<Volumes, String> LITRES_IN = Map.ofEntries(Map.entry(Volumes.MILLILITRES, "0.001"),
			Map.entry(Volumes.DESILITRES, "0.1"), Map.entry(LITRES, "1"), Map.entry(Volumes.TEASPOONS, "0.005"),
			Map.entry(TABLESPOONS, "0.015"), Map.entry(Volumes.CUPS_UK, "0.28413063"),
			Map.entry(Volumes.PINTS_UK, "0.56826125"), Map.entry(Volumes.FLOZ_UK, "0.028413063"),
			Map.entry(Volumes.QUARTS_UK, "1.1365225"), Map.entry(Volumes.GALLONS_UK, "4.54609"),
			Map.entry(Volumes.CUPS_US, "0.23658824"), Map.entry(Volumes.PINTS_US, "0.47317647"),
			Map.entry(Volumes.FLOZ_US, "0.029573530"), Map.entry(Volumes.QUARTS_US, "0.94635295"),
			Map.entry(Volumes.GALLONS_US, "3.7854118"));

	/** Equal to five significant digits, the precision of the unit multipliers. */
	static void assertClose(String expected, BigDecimal actual) {
		MathContext five = new MathContext(5);
		// Rounding to five digits and stripping trailing zeros makes 1 and 1.0000 equal, which
		// BigDecimal.equals would otherwise tell apart by scale.
		assertEquals(new BigDecimal(expected).round(five).stripTrailingZeros(), actual.round(five).stripTrailingZeros());
	}

	@Test
	void typedConvertTurnsEveryUnitIntoItsBase() {
		METRES.forEach((unit, metres) -> assertClose(metres, UnitConverter.convert(BigDecimal.ONE, unit, METERS)));
		GRAMS_IN.forEach((unit, grams) -> assertClose(grams, UnitConverter.convert(BigDecimal.ONE, unit, GRAMS)));
		LITRES_IN.forEach((unit, litres) -> assertClose(litres, UnitConverter.convert(BigDecimal.ONE, unit, LITRES)));
		// 2 m / 0.0254 m per inch = 78.740157 in.
		assertClose("78.740157", UnitConverter.convert(new BigDecimal(2), METERS, INCHES));
	}

	@Test
	void temperaturesConvertBothWays() {
		// compareTo ignores scale, so 212 and 212.0 count as equal.
		assertEquals(0, new BigDecimal(212).compareTo(UnitConverter.celsiusToFahrenheit(new BigDecimal(100))));
		assertClose("100", UnitConverter.fahrenheitToCelsius(new BigDecimal(212)));
	}

	@Test
	void weightAndVolumeDivideByTheTargetUnit() {
		// 100 / 0.015 L per tablespoon = 6666.67, and 1000 / 1000 g per kilogram = 1.
		assertClose("6666.6667", UnitConverter.convertWeightToVolume(new BigDecimal(100), TABLESPOONS));
		assertEquals(0, BigDecimal.ONE.compareTo(UnitConverter.convertVolumeToWeight(new BigDecimal(1000), KILOGRAMS)));
	}
}
