package com.seldezo.ui

/**
 * Returns the intro flow screen that follows the given one.
 */
interface IntroFlowNextScreenUseCase : (IntroFlowScreen) -> IntroFlowScreen
