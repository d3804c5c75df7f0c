/*
 * Dialog button handler that closes the dialog and then tells the anti-fraud report screen to
 * discard its saved draft.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class AgainstClearDraftListener implements DialogInterface.OnClickListener {

                final AgainstSwindleActivity_V1 activity;
                
                AgainstClearDraftListener(AgainstSwindleActivity_V1 activity) {
                    this.activity = activity; 
                }
                
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// The dialog is dismissed before the draft is cleared.
					activity.clearDraft();
				}

			} // clear draft listener
