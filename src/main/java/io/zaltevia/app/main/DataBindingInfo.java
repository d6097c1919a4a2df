/*
 * Marker class whose annotation carries data-binding build information; it holds no state.
 */
package io.zaltevia.app.main;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

  public DataBindingInfo() {
  }
}
