// Stand-in for MPAndroidChart's Legend: holds its settings; the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
