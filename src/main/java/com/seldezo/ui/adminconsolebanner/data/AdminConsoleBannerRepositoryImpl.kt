package com.seldezo.ui.adminconsolebanner.data

/** The repository is implemented by the data source that talks to the work console. */
typealias AdminConsoleBannerRepositoryImpl = AdminConsoleBannerDataSource
