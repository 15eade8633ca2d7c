package seekbar;

/**
 * Told the selected range of a RangeSeekBar whenever it changes, and once when it is set.
 */
public interface OnRangeChangeListener {
    void onRangeChanged(Number minValue, Number maxValue);
}
