/*
 * A business-logic step of the domain layer: execute takes its parameters and returns a Result.
 */
package com.orange.es.domain.service

import com.orange.es.top.Result

interface DomainService<Type, Params> {
    suspend fun execute(params: Params): Result<Type>
}
