package com.evvirio.cbex.unified.personal;

import com.evvirio.cbex.view.CropViewActivity;

/**
 * Crops a photo of an identity card side for the authentication steps: "idcard" "0" is the face
 * side, written to bjhl_crop_face_img.png, any other the back, bjhl_crop_back_img.png; the cut
 * has the card's shape.
 */
public class UCropViewActivity extends CropViewActivity {

    @Override
    protected String getCropName() {
        // A missing idcard extra counts as the back side.
        return "0".equals(getIntent().getStringExtra("idcard")) ? "bjhl_crop_face_img.png" : "bjhl_crop_back_img.png";
    }

    @Override
    protected float getAspect() {
        // The card's 85.6 by 54 mm size, a width-to-height ratio of about 1.585.
        return 85.6f / 54f;
    }
}
