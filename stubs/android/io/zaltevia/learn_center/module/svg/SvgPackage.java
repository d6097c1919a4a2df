/*
 * Stand-in for the SVG renderer package that the learning center's React Native screens load
 * (react-native-svg): a renderer is not rebuilt, so, like the third-party package stand-in, it
 * registers no modules and no view managers.
 */
package io.zaltevia.learn_center.module.svg;

import io.zaltevia.learn_center.reactpackage.ReactThirdPackage;

public class SvgPackage extends ReactThirdPackage {
}
