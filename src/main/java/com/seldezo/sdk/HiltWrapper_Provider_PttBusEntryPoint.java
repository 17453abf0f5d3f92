package com.seldezo.sdk;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Generated Hilt wrapper that installs {@link Provider.PttBusEntryPoint} in the singleton
 * component, so the content provider can reach the bus through EntryPointAccessors.
 */
@OriginatingElement(
    topLevelClass = Provider.class
)
@InstallIn(SingletonComponent.class)
@EntryPoint
public interface HiltWrapper_Provider_PttBusEntryPoint extends Provider.PttBusEntryPoint {
}
