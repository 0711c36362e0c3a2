package com.melvetec.grainmap.provice;

/**
 * The wheel is passed in, so one listener can serve several wheels.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when wheel view is clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
