/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garritia.smarthomeapi.dal.alarm;

class EmptyHolder {
}
