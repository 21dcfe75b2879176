/*
 * Error listener for VaccineInfoEditActivity with an empty error method, so a failed request gives
 * no message and vaccineList keeps its previous value.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

 class VaccineInfoEditErrorCallback implements ErrorListener {
        final VaccineInfoEditActivity activity;
        VaccineInfoEditErrorCallback(VaccineInfoEditActivity activity) {
            this.activity = activity;
        }
        @Override
        public void error(String err) {

        }
    }
