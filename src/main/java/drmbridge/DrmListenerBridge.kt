package drmbridge

import analytics.AnalyticsHub

class DrmListenerBridge(val analytics: AnalyticsHub)
