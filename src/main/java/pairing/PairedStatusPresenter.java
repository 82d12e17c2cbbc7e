/*
 * Turns one PairedStatusEntity into display values for a pairing screen: visibilities, drawable
 * and color ids, localized labels and clamped number strings. Getters read the entity on each
 * call, so changes made by the stepping and with methods show in later reads. The set temperature
 * is also held in a field that is stepped by 0.5, limited at 16 and 30, and written back to the
 * entity. The entity and its pairing and device parameter objects must be non-null.
 */
package pairing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.PairStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.PairedStatusEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class PairedStatusPresenter {
	private final static String decimalSeparator = ".";
	private PairedStatusEntity pairedStatus;
	/**
	 * Working copy taken at construction; only the increase and decrease methods change it, so
	 * withTemperatureSet and other entity updates do not reach it.
	 */
	private Float temperatureSet;
	private static final Float MAX_TEMPERATURE = 30f;
	private static final Float MIN_TEMPERATURE = 16f;

	public PairedStatusPresenter(PairedStatusEntity pairedStatus)
	{
		this.pairedStatus = pairedStatus;
		temperatureSet = pairedStatus.getPairingParameters().getTemperatureSet();
	}

	/**
	 * Requires both operate value 1 and permission value 2.
	 */
	public boolean canControl()
	{
		return isOperating() &&  pairedStatus.getPermission() == 2;
	}

	private boolean isOperating()
	{
		return pairedStatus.getPairingParameters().getOperate() == 1;
	}

	private String getTemperatureText()
	{
		return String.valueOf(pairedStatus.getPairingParameters().getTemperatureSet());
	}

	public int getCo2Visibility()
	{
		return (pairedStatus.getDeviceParameters().getCo2ConcentrationLevel() == 0) ? View.VISIBLE : View.INVISIBLE;
	}

	public int getHumidityVisibility()
	{
		return (pairedStatus.getDeviceParameters().getHumidityLevel() == 0) ? View.VISIBLE : View.INVISIBLE;
	}

	public boolean isOperatingFlag()
	{
		return isOperating();
	}

	public int getPm25Visibility()
	{
		return (pairedStatus.getDeviceParameters().getPm25ConcentrationLevel() == 0) ? View.VISIBLE : View.INVISIBLE;
	}

	public boolean hasControlPermission()
	{
		return pairedStatus.getPermission() == 2;
	}

	/**
	 * Full opacity for permission 2; otherwise 0.3, so the controls appear dimmed.
	 */
	public float getControlAlpha()
	{
		return pairedStatus.getPermission() == 2 ? 1 : 0.3f;
	}

	public int getInsideTemperatureVisibility()
	{
		return (pairedStatus.getDeviceParameters().getInsideTemperatureLevel() == 0) ? View.VISIBLE : View.INVISIBLE;
	}

	public String getOperateLabel(Context context)
	{
		return isOperating() ? LanguageManager.getInstance().formatString("P0410") : LanguageManager.getInstance().formatString("P0411");
	}

	/**
	 * Returns the digits after the first dot, so 24.5 gives "24.5" as text and "5" here. A
	 * trailing dot or no dot gives "0".
	 */
	public String getDecimalPart()
	{
		if (TextUtils.isEmpty(getTemperatureText())) return null;
		return getTemperatureText().contains(decimalSeparator) && getTemperatureText().indexOf(decimalSeparator)+1 < getTemperatureText().length() ? getTemperatureText().substring(getTemperatureText().indexOf(decimalSeparator)+1) : "0";
	}

	/**
	 * Keeps the dot with the digits before it, so 24.5 gives "24.", which pairs with
	 * getDecimalPart's "5". Text without a dot is returned whole.
	 */
	public String getIntegerPart()
	{
		if (TextUtils.isEmpty(getTemperatureText())) return null;
		return getTemperatureText().contains(decimalSeparator) ? getTemperatureText().substring(0, getTemperatureText().indexOf(decimalSeparator)) + decimalSeparator : getTemperatureText();
	}

	/**
	 * Levels 0 to 3 run from poor to excellent; any other level returns 0 instead of a drawable.
	 */
	public int getAirQualityIcon()
	{
		switch (pairedStatus.getLevel()) {
			case 0:
				return R.drawable.cams_main_poor;
			case 1:
				return R.drawable.cams_main_fair;
			case 2:
				return R.drawable.cams_main_good;
			case 3:
				return R.drawable.cams_main_excellent;
		}
		return 0;
	}

	public int getCo2Icon()
	{
		final int[] icons = new int[] {
			R.drawable.icon_cams_co2_poor,
			R.drawable.icon_cams_co2_fair,
			R.drawable.icon_cams_co2_good,
			R.drawable.icon_cams_co2_excellent
		};
		// The level indexes the array directly, so it must be 0 to 3; any other value throws
		// ArrayIndexOutOfBoundsException.
		return icons[pairedStatus.getDeviceParameters().getCo2ConcentrationLevel()];
	}

	public String getCo2Text()
	{
		Integer co2Concentration = pairedStatus.getDeviceParameters().getCo2Concentration();
		// 0xFFFF (65535) shows as "-". Other values are clamped to 0..3000, so 3500 shows "3000"
		// and -20 shows "0".
		if (co2Concentration == 0xFFFF) return "-";

		co2Concentration = co2Concentration > 3000 ? 3000 : co2Concentration;
		co2Concentration = co2Concentration < 0 ? 0 : co2Concentration;

		return String.valueOf(co2Concentration);
	}

	public int getTemperatureDotVisibility()
	{
		// Hides the dot view when the text has no dot, which matches getIntegerPart returning the
		// whole text.
		return getTemperatureText().contains(decimalSeparator) ? View.VISIBLE : View.GONE;
	}

	public int getHumidityIcon()
	{
		final int[] icons = new int[] {
				R.drawable.icon_cams_dry_poor,
				R.drawable.icon_cams_dry_fair,
				R.drawable.icon_cams_dry_good,
				R.drawable.icon_cams_dry_excellent
		};
		// Also indexed directly, so the humidity level must be 0 to 3.
		return icons[pairedStatus.getDeviceParameters().getHumidityLevel()];
	}

	public String getHumidityText()
	{
		Integer humidity = pairedStatus.getDeviceParameters().getHumidity();
		// -1 shows "-". It is checked before clamping, so other negatives show "0" and anything
		// above 99, such as 120, shows "99".
		if (humidity == -1) return "-";

		humidity = humidity > 99 ? 99 : humidity;
		humidity = humidity < 0 ? 0 : humidity;

		return String.valueOf(humidity);
	}

	public int getHeaderLogo()
	{
		return isOperating() ? R.drawable.icon_cams_header_logo : R.drawable.icon_cams_header_logo_off;
	}

	/**
	 * Above 30 the value is clamped to 30 without a step; at or below 16 it stays 16; otherwise it
	 * drops 0.5. For example, 20.0 becomes 19.5 and 16.5 becomes 16.0. The result is then written
	 * back to the entity.
	 */
	public Float decreaseTemperature()
	{
		if (temperatureSet > MAX_TEMPERATURE) {
			pairedStatus.getPairingParameters().setTemperatureSet(MAX_TEMPERATURE);
			temperatureSet = MAX_TEMPERATURE;
		}
		else
		if (temperatureSet <= MIN_TEMPERATURE)
			temperatureSet = MIN_TEMPERATURE;
		else
			temperatureSet -= 0.5f;

		pairedStatus.getPairingParameters().setTemperatureSet(temperatureSet);

		return temperatureSet;
	}

	public int getNanoeIcon()
	{
		return isNanoeOn() ? R.drawable.icon_cams_nano : R.drawable.icon_cams_nano_off;
	}

	public int getNanoeTextColor()
	{
		return isNanoeOn() ? R.color.cams_text_color_monitor_bt : R.color.common_text_color_gray;
	}

	public int getNanoeVisibility()
	{
		// Visible only when the status flag is set and the device's nanoe value is non-zero; the
		// on or off look comes separately from isNanoeOn.
		return (pairedStatus.getNanoe() && pairedStatus.getDeviceParameters().getNanoe() != 0) ? View.VISIBLE : View.INVISIBLE;
	}

	public String getNanoeLabel(Context context)
	{
		return isNanoeOn() ? LanguageManager.getInstance().formatString("P0410") : LanguageManager.getInstance().formatString("P0411");
	}

	/**
	 * Writes operate into both the displayed entity and the control so the screen and the outgoing
	 * request agree. A null control returns null and changes neither.
	 */
	public PairStatusControl withOperate(PairStatusControl control, int operate)
	{
		if (control == null) return null;

		pairedStatus.getPairingParameters().setOperate(operate);
		control.getPairStatusControlBody().getPairingParameters().setOperate(operate);
		return control;
	}

	private boolean isNanoeOn()
	{
		return CommonUtils.isNanoeActive(pairedStatus.getDeviceParameters().getNanoe());
	}

	public String getPairingNameShort()
	{
		String pairingName = pairedStatus.getPairingName();

		// Keeps at most the first 17 characters; the name must be non-null.
		return pairingName.length() > 17 ? pairingName.substring(0, 17) : pairingName;
	}

	/**
	 * Below 16 the value jumps to 16; at or above 30 it stays 30; otherwise it rises 0.5, so 29.5
	 * becomes 30.0. The final write sets the entity to the returned value.
	 */
	public Float increaseTemperature()
	{
		if (temperatureSet < MIN_TEMPERATURE) {
			temperatureSet = MIN_TEMPERATURE;
			pairedStatus.getPairingParameters().setTemperatureSet(MAX_TEMPERATURE);
		}
		else
		if (temperatureSet >= MAX_TEMPERATURE)
			temperatureSet = MAX_TEMPERATURE;
		else
			temperatureSet += 0.5f;

		pairedStatus.getPairingParameters().setTemperatureSet(temperatureSet);

		return temperatureSet;
	}

	public int getPm25Icon()
	{
		final int[] icons = new int[] {
				R.drawable.icon_cams_pm25_poor,
				R.drawable.icon_cams_pm25_fair,
				R.drawable.icon_cams_pm25_good,
				R.drawable.icon_cams_pm25_excellent
		};
		return icons[pairedStatus.getDeviceParameters().getPm25ConcentrationLevel()];
	}

	public String getPm25Text()
	{
		Integer pm25Concentration = pairedStatus.getDeviceParameters().getPm25Concentration();
		// 0xFFFF shows "-"; other values clamp to 0..2000, so 2500 shows "2000".
		if (pm25Concentration == 0xFFFF) return "-";

		pm25Concentration = pm25Concentration > 2000 ? 2000 : pm25Concentration;
		pm25Concentration = pm25Concentration < 0 ? 0 : pm25Concentration;

		return String.valueOf(pm25Concentration);
	}

	/**
	 * Changes only the control; the entity and the stepping field keep their values. control must
	 * be non-null.
	 */
	public PairStatusControl withTemperatureSet(PairStatusControl control, Float temperature)
	{
		control.getPairStatusControlBody().getPairingParameters().setTemperatureSet(temperature);
		return control;
	}

	public String getTimestampText() {
		return  TextUtils.isEmpty(Long.toString(pairedStatus.getTimestamp())) ? "" : CommonUtils.formatDateWithMonthsP(pairedStatus.getTimestamp());
	}

	/**
	 * Uses the same 0 to 3 levels as getAirQualityIcon; other levels give an empty label.
	 */
	public String getAirQualityLabel() {
		switch (pairedStatus.getLevel()) {
			case 0:
				return LanguageManager.getInstance().formatString("P22714");
			case 1:
				return LanguageManager.getInstance().formatString("P22713");
			case 2:
				return LanguageManager.getInstance().formatString("P22712");
			case 3:
				return LanguageManager.getInstance().formatString("P22711");
		}
		return "";
	}

	public int getTemperatureIcon() {
		final int[] icons = new int[] {
				R.drawable.icon_cams_temp_poor,
				R.drawable.icon_cams_temp_fair,
				R.drawable.icon_cams_temp_good,
				R.drawable.icon_cams_temp_excellent
		};
		// Indexed directly, so the inside temperature level must be 0 to 3.
		return icons[pairedStatus.getDeviceParameters().getInsideTemperatureLevel()];
	}

	public String getInsideTemperatureText()
	{
		Integer insideTemperature = pairedStatus.getDeviceParameters().getInsideTemperature();

		// Shows "-" outside -127..125: -128 gives "-", while -127 and 125 are shown as numbers.
		return insideTemperature + 127 < 0 || insideTemperature - 125 > 0 ? "-" : String.valueOf(insideTemperature);
	}

	public int getPermissionTextColor()
	{
		// Black under the same condition as canControl, gray otherwise.
		return isOperating() && pairedStatus.getPermission() == 2 ? R.color.common_text_color_black
																  : R.color.common_text_color_gray;
	}
}
