/*
 * Empty package-private class with no fields or methods.
 */
package com.garritia.smarthomeapi.network;

class SpareHolder {
}
