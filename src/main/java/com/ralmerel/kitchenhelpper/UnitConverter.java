/*
 * Converts kitchen quantities with exact BigDecimal arithmetic. Each unit enum carries a
 * multiplier relative to a base unit of its kind, and a conversion multiplies by the source unit's
 * multiplier and divides by the target's, at 100 decimal places with HALF_UP rounding. Each
 * generic convert overload takes two units of one kind only, so mixing, say, a mass with a length
 * fails to compile. Temperatures fit none of those overloads and use the two formula methods
 * instead.
 */
package com.ralmerel.kitchenhelpper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UnitConverter {
	// volume multipliers are expressed in litres
	private static final String MILLILITRES_MULTIPLIER = "0.001";
	private static final String TEASPOONS_MULTIPLIER = "0.005";
	private static final String TABLESPOONS_MULTIPLIER = "0.015";

	private static final String CUPS_MULTIPLIER = "0.284131";
	private static final String PINTS_MULTIPLIER = "0.568261";
	private static final String FLOZ_MULTIPLIER = "0.0284131"; // oz = cup / 10,
																// thus oz = 0,284131 /
																// 10
	private static final String QT_MULTIPLIER = "1.13652";
	private static final String GAL_MULTIPLIER = "4.54609";

	private static final String US_CUPS_MULTIPLIER = "0.236588";
	private static final String US_PINTS_MULTIPLIER = "0.473176";
	private static final String US_FLOZ_MULTIPLIER = "0.0295735";
	private static final String US_QT_MULTIPLIER = "0.946353";
	private static final String US_GAL_MULTIPLIER = "3.78541";

	/**
	 * Mass multipliers are in grams: GRAMS is 1 and KILOGRAMS is 1000.
	 */
	private static final String GRAMS_MULTIPLIER = "1";
	private static final String OUNCES_MULTIPLIER = "28.3495";
	private static final String POUNDS_MULTIPLIER = "453.592";
	private static final String KILOGRAMS_MULTIPLIER = "1000";
	private static final String STONE_MULTIPLIER = "6350.29";
	
	private static final String FAHRENHEITS_MULTIPLIER = "0.03";
	private static final String CELSIUSES_MULTIPLIER = "0.03";
	
	/**
	 * Length multipliers are in metres: METERS is 1 and CENTIMETERS is 0.01.
	 */
	private static final String MILLIMETERS_MULTIPLIER = "0.001";
	private static final String CENTIMETERS_MULTIPLIER = "0.01";
	private static final String METERS_MULTIPLIER = "1";
	private static final String INCHES_MULTIPLIER = "0.0254";
	private static final String FEET_MULTIPLIER = "0.3048";
	private static final String YARDS_MULTIPLIER = "0.9144";
	private static final String MILES_MULTIPLIER = "1609.34";
	private static final String KILOMETERS_MULTIPLIER = "1000";
	private static final String N_MILES_MULTIPLIER = "1852";
	
	private static final String LITRES_MULTIPLIER = "1";
	private static final String DESILITRES_MULTIPLIER = "0.1";

	
	/**
	 * Package-private common parent. unsafeConvert accepts any Dimension, so its checks rest on
	 * the public overloads.
	 */
	interface Dimension {
		BigDecimal getMultiplier();
	}
	
	/**
	 * These marker interfaces exist only so that each convert overload can bound T to a single
	 * kind.
	 */
	public interface Volume extends Dimension {
    }
	
	public interface Mass extends Dimension {
    }
	
	public interface Length extends Dimension {
    }
	
	public interface Temperature extends Dimension {
    }
	
	/**
	 * Multiplies by 9/5, which is exactly 1.8 at scale 100, then adds 32. For example, 100 gives
	 * 180 + 32 = 212.
	 */
	public static BigDecimal celsiusToFahrenheit(BigDecimal value) {
		BigDecimal increment = new BigDecimal(32);
		BigDecimal divider = new BigDecimal(5);
		BigDecimal multiplier = new BigDecimal(9);

		BigDecimal result = value.multiply(multiplier.divide(divider, 100, RoundingMode.HALF_UP)).add(increment);
		return result;
	}
	
	/**
	 * Subtracts 32, then multiplies by 5/9 rounded to 100 places (ending in 6). So 212 gives 180
	 * times that, which is 100 plus a tiny amount in the far decimals, not exactly 100.
	 */
	public static BigDecimal fahrenheitToCelsius(BigDecimal value) {
		BigDecimal increment = new BigDecimal(32);
		BigDecimal multiplier = new BigDecimal(5);
		BigDecimal divider = new BigDecimal(9);

		BigDecimal result = (value.subtract(increment)).multiply(multiplier.divide(divider, 100, RoundingMode.HALF_UP));
		return result;
	}

	/**
	 * Divides the value by the volume's multiplier. For example, 500 with CUPS_US gives 500 /
	 * 0.236588, about 2113.37.
	 */
	public static BigDecimal convertWeightToVolume(BigDecimal value,
			UnitConverter.Volumes volume) {
		BigDecimal result = value
				.divide(volume.getMultiplier(), 100, RoundingMode.HALF_UP);
		return result;
	}

	/**
	 * Divides the value by the mass's multiplier. For example, 1000 with KILOGRAMS gives 1.
	 */
	public static BigDecimal convertVolumeToWeight(BigDecimal value,
			UnitConverter.Masses mass) {
		BigDecimal result = value
				.divide(mass.getMultiplier(), 100, RoundingMode.HALF_UP);
		return result;
	}

	/**
	 * Each overload needs from and to to share one bound, so an argument outside Lengths, Masses
	 * or Volumes resolves to none of them.
	 */
	public static <T extends Length> BigDecimal convert(BigDecimal value, T from, T to) {
		return unsafeConvert(value, from, to);
	}
	
	public static <T extends Mass> BigDecimal convert(BigDecimal value, T from, T to) {
		return unsafeConvert(value, from, to);
	}
	
	public static <T extends Volume> BigDecimal convert(BigDecimal value, T from, T to) {
		return unsafeConvert(value, from, to);
	}

	private static <T extends Dimension> BigDecimal unsafeConvert(BigDecimal value, T from, T to) {
		// For example, 2 CUPS_US to MILLILITRES: 2 × 0.236588 = 0.473176, then / 0.001 = 473.176,
		// padded to scale 100.
		BigDecimal result = value.multiply(from.getMultiplier()).divide(to.getMultiplier(), 100, RoundingMode.HALF_UP);
		return result;
	}

	/**
	 * Each multiplier is in litres, taken from the string constants above so the BigDecimal values
	 * are exact.
	 */
	public enum Volumes implements Volume{
		MILLILITRES(new BigDecimal(MILLILITRES_MULTIPLIER)), 
		DESILITRES(new BigDecimal(DESILITRES_MULTIPLIER)), 
		LITRES(new BigDecimal(LITRES_MULTIPLIER)),
		TEASPOONS(new BigDecimal(TEASPOONS_MULTIPLIER)), 
		TABLESPOONS(new BigDecimal(TABLESPOONS_MULTIPLIER)), 
		CUPS_UK(new BigDecimal(CUPS_MULTIPLIER)), 
		PINTS_UK(new BigDecimal(PINTS_MULTIPLIER)), 
		FLOZ_UK(new BigDecimal(FLOZ_MULTIPLIER)),
		QUARTS_UK(new BigDecimal(QT_MULTIPLIER)), 
		GALLONS_UK(new BigDecimal(GAL_MULTIPLIER)),
		CUPS_US(new BigDecimal(US_CUPS_MULTIPLIER)), 
		PINTS_US(new BigDecimal(US_PINTS_MULTIPLIER)), 
		FLOZ_US(new BigDecimal(US_FLOZ_MULTIPLIER)),
		QUARTS_US(new BigDecimal(US_QT_MULTIPLIER)), 
		GALLONS_US(new BigDecimal(US_GAL_MULTIPLIER));

		public final BigDecimal multiplier;

		private Volumes(BigDecimal d) {

			multiplier = d;
		}

		@Override
		public BigDecimal getMultiplier() {
			return multiplier;
		}
	};
	
	public enum Temperatures implements Temperature{
		FAHRENHEIT(new BigDecimal(FAHRENHEITS_MULTIPLIER)), 
		CELSIUS(new BigDecimal(CELSIUSES_MULTIPLIER));

		public final BigDecimal multiplier;

		private Temperatures(BigDecimal d) {

			multiplier = d;
		}

		@Override
		public BigDecimal getMultiplier() {
			return multiplier;
		}
	}

	public enum Masses implements Mass {
		GRAMS(new BigDecimal(GRAMS_MULTIPLIER)), 
		KILOGRAMS(new BigDecimal(KILOGRAMS_MULTIPLIER)), 
		OUNCES(new BigDecimal(OUNCES_MULTIPLIER)),
		POUNDS(new BigDecimal(POUNDS_MULTIPLIER)), 
		STONE(new BigDecimal(STONE_MULTIPLIER));

		public final BigDecimal multiplier;

		private Masses(BigDecimal d) {

			multiplier = d;
		}

		@Override
		public BigDecimal getMultiplier() {
			return multiplier;
		}
	};
	
	public enum Lengths implements Length {
		MILLIMETERS(new BigDecimal(MILLIMETERS_MULTIPLIER)), 
		CENTIMETERS(new BigDecimal(CENTIMETERS_MULTIPLIER)),
		METERS(new BigDecimal(METERS_MULTIPLIER)),
		INCHES(new BigDecimal(INCHES_MULTIPLIER)),
		FEET(new BigDecimal(FEET_MULTIPLIER));

		public final BigDecimal multiplier;

		private Lengths(BigDecimal d) {

			multiplier = d;
		}

		@Override
		public BigDecimal getMultiplier() {
			return multiplier;
		}
	};
}
