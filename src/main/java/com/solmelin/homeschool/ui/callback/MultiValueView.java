package com.solmelin.homeschool.ui.callback;

/**
 * Row actions, voice taps and picture taps from the list adapters; no request failure callback.
 */
public interface MultiValueView {

    void onAction(int action, int position);

    void onVoiceClick(int position, String voiceIndex);

    void onPictureClick(int position, String pictureIndex);
}
