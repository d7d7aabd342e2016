package com.garritia.smarthomeapi.transport;

/**
 * Declares no fields or methods; nothing here reads it.
 */
class PaddingHolder {
}
