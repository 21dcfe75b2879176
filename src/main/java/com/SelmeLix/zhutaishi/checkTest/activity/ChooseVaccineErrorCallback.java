/*
 * Error listener for the vaccine company and name chooser. Its error method has an empty body, so
 * a failed request shows nothing and changes no state.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

 class ChooseVaccineErrorCallback implements ErrorListener {
        final ChooseVaccineCompanyAndNameActivity activity;

        ChooseVaccineErrorCallback(ChooseVaccineCompanyAndNameActivity activity) {
            this.activity = activity;
        }
        @Override
        public void error(String err) {

        }
    }
