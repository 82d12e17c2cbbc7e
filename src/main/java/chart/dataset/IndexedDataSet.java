/*
 * Adds a single index offset query to the base data set contract.
 */
package chart.dataset;

public interface IndexedDataSet extends DataSet
{

    public int getIndexOffset();
}
