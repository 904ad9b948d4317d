package com.zennorel.panasia.view.component

/** The business list's page scaling: side pages at four fifths. */
class UltraStrongScaleTransformer : ScalePagerTransformer(0.8f)
