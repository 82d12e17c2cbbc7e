/*
 * Holds one qTESLA key parameter set: two bytes kept as unsigned ints, their difference, and four
 * short arrays. The arrays are stored by reference and the getters return those same arrays, so
 * later changes by either side alter this object's equals and hashCode results.
 */
package crypto.qtesla.params;

public class QteslaKeyParameterSet
{
    private short[][][] matrixD;
    private short[][][] matrixE;
    private short[][] matrixF;
    private short[] vectorG;

    private int firstByte;
    private int secondByte;
    private int difference;


    public QteslaKeyParameterSet(byte firstByte, byte secondByte, short[][][] matrixD, short[][][] matrixE, short[][] matrixF, short[] vectorG)
    {
        // Masking with 0xff reads the byte as unsigned, so (byte) -16 is stored as 240 and both
        // fields stay in 0..255.
        this.firstByte = firstByte & 0xff;
        this.secondByte = secondByte & 0xff;
        // Computed from the masked values, so it ranges from -255 to 255; first 200 and second 10
        // give -190.
        this.difference = this.secondByte - this.firstByte;

        this.matrixD = matrixD;
        this.matrixE = matrixE;
        this.matrixF = matrixF;
        this.vectorG = vectorG;
    }

    public short[][][] getMatrixD()
    {
        return matrixD;
    }

    public short[][][] getMatrixE()
    {
        return matrixE;
    }

    public short[] getVectorG()
    {
        return vectorG;
    }

    public short[][] getMatrixF()
    {
        return matrixF;
    }

    public int getDifference()
    {
        return difference;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj != null && obj instanceof QteslaKeyParameterSet)
        {
            QteslaKeyParameterSet keyParameterSet = (QteslaKeyParameterSet)obj;
            // All seven fields must match; the arrays go to the L8.a_2 helpers k, j and i
            // according to their dimensions.
            if (this.firstByte == keyParameterSet.getFirstByte()
                && this.secondByte == keyParameterSet.getSecondByte()
                && this.difference == keyParameterSet.getDifference()
                && L8.a_2.k(this.matrixD, keyParameterSet.getMatrixD())
                && L8.a_2.k(this.matrixE, keyParameterSet.getMatrixE())
                && L8.a_2.j(this.matrixF, keyParameterSet.getMatrixF())
                && L8.a_2.i(this.vectorG, keyParameterSet.getVectorG()))
            {
                result = true;
            }
        }
        return result;
    }

    public int getFirstByte()
    {
        return firstByte;
    }

    public int getSecondByte()
    {
        return secondByte;
    }

    @Override
    public int hashCode()
    {
        // Fields are folded in the order equals checks them, times 37 each step with silent int
        // overflow; first 1, second 2, difference 1 reach 1444 before the array terms.
        int hash = this.firstByte;
        hash = hash * 37 + this.secondByte;
        hash = hash * 37 + this.difference;
        hash = hash * 37 + Z8.a_2.q(this.matrixD);
        hash = hash * 37 + Z8.a_2.q(this.matrixE);
        hash = hash * 37 + Z8.a_2.p(this.matrixF);
        hash = hash * 37 + Z8.a_2.o(this.vectorG);
        return hash;
    }

}
