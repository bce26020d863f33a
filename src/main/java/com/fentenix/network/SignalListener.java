/*
 * Listens for signal strength updates and reduces each one to a level from -1 to 4, stored into
 * the owning SignalReceiver's signalLevel. GSM uses the reported RSSI alone; otherwise CDMA and
 * EVDO each take the weaker of two ratings, and the two results are merged into one level.
 */
package com.fentenix.network;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalListener extends PhoneStateListener {
    private SignalReceiver receiver;

    SignalListener(SignalReceiver Receiver) {
        super();
        this.receiver = Receiver;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        int level = signalStrengthToLevel(signalStrength);
        // Written into the receiver's volatile field, so threads reading signalLevel see the
        // latest level.
        receiver.signalLevel = level;
        super.onSignalStrengthsChanged(signalStrength);
    }

    // 信号等级: -1 未知, 0 无信号, 1 ~ 4 由弱到强
    private int signalStrengthToLevel(SignalStrength signalStrength) {
        if (signalStrength == null) {
            return -1;
        } else if (signalStrength.isGsm()) {
            // GSM
            int RSSI = signalStrength.getGsmSignalStrength();
            // 99 is the platform's value for an unknown GSM strength, so it counts as no signal
            // like readings 0 to 2; e.g. RSSI 9 reaches the >= 8 branch and gives 3.
            if (RSSI <= 2 || RSSI == 99) {
                return 0;
            } else if (RSSI >= 12) {
                return 4;
            } else if (RSSI >= 8) {
                return 3;
            } else if (RSSI >= 5) {
                return 2;
            } else {
                return 1;
            }
        } else {
            // CDMA1x
            int cdma1x_level = 0;
            int cdma1x_dbm = signalStrength.getCdmaDbm();
            if (-75 <= cdma1x_dbm) {
                cdma1x_level = 4;
            } else if (-85 <= cdma1x_dbm) {
                cdma1x_level = 3;
            } else if (-95 <= cdma1x_dbm) {
                cdma1x_level = 2;
            } else if (-100 <= cdma1x_dbm) {
                cdma1x_level = 1;
            }

            int cdma1x_ecio_level = 0;
            int cdma1x_ecio = signalStrength.getCdmaEcio();
            if (-90 <= cdma1x_ecio) {
                cdma1x_ecio_level = 4;
            } else if (-110 <= cdma1x_ecio) {
                cdma1x_ecio_level = 3;
            } else if (-130 <= cdma1x_ecio) {
                cdma1x_ecio_level = 2;
            } else if (-150 <= cdma1x_ecio) {
                cdma1x_ecio_level = 1;
            }

            // The CDMA rating is the weaker of the dBm and Ec/Io ratings; e.g. -80 dBm rated 3
            // with Ec/Io -120 rated 2 gives 2.
            cdma1x_level = (cdma1x_level < cdma1x_ecio_level) ? cdma1x_level : cdma1x_ecio_level;

            // EVDO
            int evdo_level = 0;
            int evdo_dbm = signalStrength.getEvdoDbm();
            if (-65 <= evdo_dbm) {
                evdo_level = 4;
            } else if (-75 <= evdo_dbm) {
                evdo_level = 3;
            } else if (-90 <= evdo_dbm) {
                evdo_level = 2;
            } else if (-105 <= evdo_dbm) {
                evdo_level = 1;
            }

            int evdo_level_snr = 0;
            int evdo_snr = signalStrength.getEvdoSnr();
            if (7 <= evdo_snr) {
                evdo_level_snr = 4;
            } else if (5 <= evdo_snr) {
                evdo_level_snr = 3;
            } else if (3 <= evdo_snr) {
                evdo_level_snr = 2;
            } else if (0 < evdo_snr) {
                // An SNR of 0 or less leaves the SNR rating at 0, which then forces the EVDO level
                // to 0 as well.
                evdo_level_snr = 1;
            }

            evdo_level = (evdo_level < evdo_level_snr) ? evdo_level : evdo_level_snr;

            int level = 0;
            // A zero on one side is treated as that technology being absent and the other side is
            // used; when both are non-zero the weaker wins, e.g. CDMA 2 and EVDO 3 give 2.
            if (evdo_level == 0) {
                level = cdma1x_level;
            } else if (cdma1x_level == 0) {
                level = evdo_level;
            } else {
                level = (cdma1x_level < evdo_level) ? cdma1x_level : evdo_level;
            }
            return level;
        }
    }
}
