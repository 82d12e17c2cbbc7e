/*
 * Adds labels, color count, fill alpha and line styling queries to the indexed data set contract.
 */
package chart.dataset;

public interface BarLineDataSet extends IndexedDataSet {

    String[] getLabels();

    int getColorCount();

    int getFillAlpha();

    boolean isDashedLine();

    float getLineWidth();

    int getSecondaryColor();

    int getDrawValuesCount();

}
