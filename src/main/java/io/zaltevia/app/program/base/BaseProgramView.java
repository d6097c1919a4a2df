/*
 * Empty marker type that bounds T in BaseProgramPresenter.
 */
package io.zaltevia.app.program.base;

public interface BaseProgramView {
}
