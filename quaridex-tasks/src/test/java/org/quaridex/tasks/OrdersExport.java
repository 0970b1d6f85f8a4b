package org.quaridex.tasks;

/**
 * The tests' export task: the export definition says everything, so the subclass of
 * AbstractExportTask needs no code.
 */
public class OrdersExport extends AbstractExportTask
{
}
