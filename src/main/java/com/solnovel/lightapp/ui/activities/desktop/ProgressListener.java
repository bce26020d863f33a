/*
 * Mirrors the gauge's progress into the fragment's percent text, rounded to the nearest integer:
 * 24.5 becomes 25 and 24.4 becomes 24.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import com.solnovel.lightapp.ui.view.dashedcircularprogress.DashedCircularProgress;

final class ProgressListener implements DashedCircularProgress.OnProgressListener {

    private ScanProgressFragment fragment;
    
    ProgressListener(ScanProgressFragment fragment){
    	this.fragment = fragment;
    }
    
	@Override
    public final void onProgress(float value) {
    	int cur = Math.round(value);   	
    	String s_tmp= String.valueOf(cur);
        fragment.percentText.setText(s_tmp);	        
    }
}
