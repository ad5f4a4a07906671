package unnamed

import gr.dorberen.store.framework.db.entity.pendingrequest.PendingRequestEntity

/**
 * Copies every field one-to-one both ways, so a round trip keeps id, createdAt and retryCount
 * unchanged.
 */
class PendingRequestMapper {
    //entity to domain
    fun toDomain(entity: PendingRequestEntity) = PendingRequest(
        id = entity.id,
        domain = entity.domain,
        path = entity.path,
        body = entity.body,
        method = entity.method,
        createdAt = entity.createdAt,
        retryCount = entity.retryCount
    )

    //domain to entity
    fun toEntity(domainEntity: PendingRequest) = PendingRequestEntity(
        id = domainEntity.id,
        domain = domainEntity.domain,
        path = domainEntity.path,
        body = domainEntity.body,
        method = domainEntity.method,
        createdAt = domainEntity.createdAt,
        retryCount = domainEntity.retryCount
    )
}
