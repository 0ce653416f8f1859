package model;

/**
 * Format of a resource described by a ResourceRecord.
 */
public class Format {
}
