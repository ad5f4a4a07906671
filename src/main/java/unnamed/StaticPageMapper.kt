package unnamed

import gr.dorberen.network_service.model.cms_models.StaticPageApiResponse

/** A static CMS page as its screen shows it. */
class StaticPageMapper {
    fun toPage(response: StaticPageApiResponse): PageContent = PageContent(response.content.orEmpty())
}
