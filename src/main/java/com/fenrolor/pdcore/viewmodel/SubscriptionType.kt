/*
 * Two subscription billing periods: YEARLY and MONTHLY, without any further data.
 */
package com.fenrolor.pdcore.viewmodel

enum class SubscriptionType {
  YEARLY, MONTHLY
}
