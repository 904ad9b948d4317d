package com.zennorel.panasia.view.component

/** The business list's page scaling: side pages at four fifths. */
class UltraScaleTransformer2 : ScalePagerTransformer(0.8f)
