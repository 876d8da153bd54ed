package com.evvirio.cbex.unified.company;

import com.evvirio.cbex.view.CropViewActivity;

/**
 * Takes a photo of a company document (licence, authorisation letter) for the company
 * authentication steps and writes it whole to the file the caller names in "CROP_IMG".
 */
public class ComCropViewActivity extends CropViewActivity {

    @Override
    protected String getCropName() {
        return getIntent().getStringExtra("CROP_IMG");
    }

    @Override
    protected float getAspect() {
        // 0 gives no fixed shape, so the document keeps its own proportions.
        return 0;
    }
}
