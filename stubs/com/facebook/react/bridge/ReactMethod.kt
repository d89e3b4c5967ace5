// Stand-in for React Native, which loads this module: react-android needs its Android-only native library.
package com.facebook.react.bridge

/**
 * React Native's ReactMethod also takes isBlockingSynchronousMethod.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod
