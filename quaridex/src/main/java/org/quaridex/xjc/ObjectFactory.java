package org.quaridex.xjc;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the org.quaridex.xjc package.
 * <p/>
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {
	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes
	 * for package: org.quaridex.xjc
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfConnections.Connection }
	 */
	public JbjfBatchDefinition.JbjfConnections.Connection createJbjfBatchDefinitionJbjfConnectionsConnection() {
		// JAXB finds this class through @XmlRegistry when a context is built for the package. Each
		// create method returns a new instance that shares no state with earlier calls.
		return new JbjfBatchDefinition.JbjfConnections.Connection();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfExport }
	 */
	public JbjfBatchDefinition.JbjfExport createJbjfBatchDefinitionJbjfExport() {
		return new JbjfBatchDefinition.JbjfExport();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfExport.ExportDefinition }
	 */
	public JbjfBatchDefinition.JbjfExport.ExportDefinition createJbjfBatchDefinitionJbjfExportExportDefinition() {
		return new JbjfBatchDefinition.JbjfExport.ExportDefinition();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail.EmailFailure }
	 */
	public JbjfBatchDefinition.JbjfEmail.EmailFailure createJbjfBatchDefinitionJbjfEmailEmailFailure() {
		return new JbjfBatchDefinition.JbjfEmail.EmailFailure();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfSql }
	 */
	public JbjfBatchDefinition.JbjfSql createJbjfBatchDefinitionJbjfSql() {
		return new JbjfBatchDefinition.JbjfSql();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail.Attachments }
	 */
	public JbjfBatchDefinition.JbjfEmail.Attachments createJbjfBatchDefinitionJbjfEmailAttachments() {
		return new JbjfBatchDefinition.JbjfEmail.Attachments();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfExport.ExportDefinition.Fields }
	 */
	public JbjfBatchDefinition.JbjfExport.ExportDefinition.Fields createJbjfBatchDefinitionJbjfExportExportDefinitionFields() {
		return new JbjfBatchDefinition.JbjfExport.ExportDefinition.Fields();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfTasks }
	 */
	public JbjfBatchDefinition.JbjfTasks createJbjfBatchDefinitionJbjfTasks() {
		return new JbjfBatchDefinition.JbjfTasks();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail }
	 */
	public JbjfBatchDefinition.JbjfEmail createJbjfBatchDefinitionJbjfEmail() {
		return new JbjfBatchDefinition.JbjfEmail();
	}

	/**
	 * Create an instance of {@link JobStackType }
	 */
	public JobStackType createJobStackType() {
		// The new object's stack list is null until getStack() is called, and that call creates an
		// empty list.
		return new JobStackType();
	}

	/**
	 * Create an instance of {@link JobStackType.Stack }
	 */
	public JobStackType.Stack createJobStackTypeStack() {
		// The new item has no direction set, so getDirection() reports "in" until setDirection is
		// called.
		return new JobStackType.Stack();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfDirectories.Directory }
	 */
	public JbjfBatchDefinition.JbjfDirectories.Directory createJbjfBatchDefinitionJbjfDirectoriesDirectory() {
		return new JbjfBatchDefinition.JbjfDirectories.Directory();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfSql.SqlDefinition.SqlParameters }
	 */
	public JbjfBatchDefinition.JbjfSql.SqlDefinition.SqlParameters createJbjfBatchDefinitionJbjfSqlSqlDefinitionSqlParameters() {
		return new JbjfBatchDefinition.JbjfSql.SqlDefinition.SqlParameters();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfConnections }
	 */
	public JbjfBatchDefinition.JbjfConnections createJbjfBatchDefinitionJbjfConnections() {
		return new JbjfBatchDefinition.JbjfConnections();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfSql.SqlDefinition.SqlParameters.Param }
	 */
	public JbjfBatchDefinition.JbjfSql.SqlDefinition.SqlParameters.Param createJbjfBatchDefinitionJbjfSqlSqlDefinitionSqlParametersParam() {
		return new JbjfBatchDefinition.JbjfSql.SqlDefinition.SqlParameters.Param();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail.Attachments.Attachment.Aitem }
	 */
	public JbjfBatchDefinition.JbjfEmail.Attachments.Attachment.Aitem createJbjfBatchDefinitionJbjfEmailAttachmentsAttachmentAitem() {
		return new JbjfBatchDefinition.JbjfEmail.Attachments.Attachment.Aitem();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfLogs }
	 */
	public JbjfBatchDefinition.JbjfLogs createJbjfBatchDefinitionJbjfLogs() {
		return new JbjfBatchDefinition.JbjfLogs();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfFtp }
	 */
	public JbjfBatchDefinition.JbjfFtp createJbjfBatchDefinitionJbjfFtp() {
		return new JbjfBatchDefinition.JbjfFtp();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfTasks.Task.Dependencies.Dependency }
	 */
	public JbjfBatchDefinition.JbjfTasks.Task.Dependencies.Dependency createJbjfBatchDefinitionJbjfTasksTaskDependenciesDependency() {
		return new JbjfBatchDefinition.JbjfTasks.Task.Dependencies.Dependency();
	}

	/**
	 * Create an instance of {@link JbjfParam }
	 */
	public JbjfParam createJbjfParam() {
		// JbjfParam is the base type of JobStackType.Stack. An instance made here has no direction
		// attribute at all.
		return new JbjfParam();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail.Attachments.Attachment }
	 */
	public JbjfBatchDefinition.JbjfEmail.Attachments.Attachment createJbjfBatchDefinitionJbjfEmailAttachmentsAttachment() {
		return new JbjfBatchDefinition.JbjfEmail.Attachments.Attachment();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfParameters }
	 */
	public JbjfBatchDefinition.JbjfParameters createJbjfBatchDefinitionJbjfParameters() {
		return new JbjfBatchDefinition.JbjfParameters();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail.EmailSuccess }
	 */
	public JbjfBatchDefinition.JbjfEmail.EmailSuccess createJbjfBatchDefinitionJbjfEmailEmailSuccess() {
		return new JbjfBatchDefinition.JbjfEmail.EmailSuccess();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition }
	 */
	public JbjfBatchDefinition createJbjfBatchDefinition() {
		return new JbjfBatchDefinition();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfDirectories }
	 */
	public JbjfBatchDefinition.JbjfDirectories createJbjfBatchDefinitionJbjfDirectories() {
		return new JbjfBatchDefinition.JbjfDirectories();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfTasks.Task.Dependencies }
	 */
	public JbjfBatchDefinition.JbjfTasks.Task.Dependencies createJbjfBatchDefinitionJbjfTasksTaskDependencies() {
		return new JbjfBatchDefinition.JbjfTasks.Task.Dependencies();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail.Notifications.Email }
	 */
	public JbjfBatchDefinition.JbjfEmail.Notifications.Email createJbjfBatchDefinitionJbjfEmailNotificationsEmail() {
		return new JbjfBatchDefinition.JbjfEmail.Notifications.Email();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfSql.SqlDefinition }
	 */
	public JbjfBatchDefinition.JbjfSql.SqlDefinition createJbjfBatchDefinitionJbjfSqlSqlDefinition() {
		return new JbjfBatchDefinition.JbjfSql.SqlDefinition();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfTasks.Task }
	 */
	public JbjfBatchDefinition.JbjfTasks.Task createJbjfBatchDefinitionJbjfTasksTask() {
		return new JbjfBatchDefinition.JbjfTasks.Task();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfLogs.LogDefinition.Log4J }
	 */
	public JbjfBatchDefinition.JbjfLogs.LogDefinition.Log4J createJbjfBatchDefinitionJbjfLogsLogDefinitionLog4J() {
		return new JbjfBatchDefinition.JbjfLogs.LogDefinition.Log4J();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail.Aitem }
	 */
	public JbjfBatchDefinition.JbjfEmail.Aitem createJbjfBatchDefinitionJbjfEmailAitem() {
		return new JbjfBatchDefinition.JbjfEmail.Aitem();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfFtp.FtpDefinition }
	 */
	public JbjfBatchDefinition.JbjfFtp.FtpDefinition createJbjfBatchDefinitionJbjfFtpFtpDefinition() {
		return new JbjfBatchDefinition.JbjfFtp.FtpDefinition();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfLogs.LogDefinition }
	 */
	public JbjfBatchDefinition.JbjfLogs.LogDefinition createJbjfBatchDefinitionJbjfLogsLogDefinition() {
		return new JbjfBatchDefinition.JbjfLogs.LogDefinition();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfEmail.Notifications }
	 */
	public JbjfBatchDefinition.JbjfEmail.Notifications createJbjfBatchDefinitionJbjfEmailNotifications() {
		return new JbjfBatchDefinition.JbjfEmail.Notifications();
	}

	/**
	 * Create an instance of {@link JbjfBatchDefinition.JbjfExport.ExportDefinition.Fields.Field }
	 */
	public JbjfBatchDefinition.JbjfExport.ExportDefinition.Fields.Field createJbjfBatchDefinitionJbjfExportExportDefinitionFieldsField() {
		return new JbjfBatchDefinition.JbjfExport.ExportDefinition.Fields.Field();
	}

}
