/*
 * Carries a sent form's name and summary, and a screenshot path that may be null.
 */
package com.innersense.osmose.core.model.objects.runtime

class SenderFormResult(val name: String, val summary: String, val screenshotPath: String?)
