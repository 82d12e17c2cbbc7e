package homedata;

import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;

/**
 * The name a new pairing is offered under: its own name when it has one, else the names of its
 * air conditioner and its IAQ device joined by "&amp;".
 */
public class PairNameFormatter {
    public String format(PairingEntity pairing) {
        if (pairing.getPairingName() != null && !pairing.getPairingName().isEmpty()) {
            return pairing.getPairingName();
        }
        return pairing.getRacDeviceInfo().getDeviceName() + "&" + pairing.getIaqDeviceInfo().getDeviceName();
    }
}
