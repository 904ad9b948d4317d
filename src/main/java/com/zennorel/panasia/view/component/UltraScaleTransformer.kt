package com.zennorel.panasia.view.component

/** The city banner's page scaling: side pages at nine tenths. */
class UltraScaleTransformer : ScalePagerTransformer(0.9f)
