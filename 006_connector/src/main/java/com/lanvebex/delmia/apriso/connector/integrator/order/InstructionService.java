/*
 * Fills in the tree order of instruction records by querying their instances for two attributes
 * through the inherited GetInstanceProperties call, then rebuilding each record with the fetched
 * value. The public method returns early on empty input and passes a lookup failure through with a
 * null response. Otherwise it hands the fetched rows to the private merge step. That step indexes
 * the rows by physical id and copies every other field unchanged from the input record.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.AbstractExaleadIntegratorService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.InstructionProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class InstructionService extends AbstractExaleadIntegratorService implements IInstructionService {

    private static final String _physicalIdAttr = "physicalid";
    private static final String _treeOrderAttr = "ro.plminstance.v_treeorder";
    /**
     * The physical id is requested so that rows can be matched back to instances, and the tree
     * order is the only value taken from them.
     */
    private static final List<String> _instructionInstanceAttributes = Arrays.asList(_physicalIdAttr, _treeOrderAttr);

    public InstructionService(IExaleadService exaleadService) {
        super(InstructionService.class, exaleadService);
    }

    @Override
    public Result<Map<String, InstructionProperties>> PopulateInstructionDataFromPartialProperties(List<InstructionProperties> instructions) {
        _log.entry(instructions);

        // Return an empty Map when no Instructions were provided
        if (instructions == null || instructions.isEmpty())
            return new Result<>(Collections.emptyMap(), Outcome.Success());

        // Instance ids are collected in input order, and a record whose instance id is null still
        // contributes a null entry to the query.
        Result<List<Map<String, Object>>> getInstructionDataResult = GetInstanceProperties(instructions.stream().map(InstructionProperties::getInstanceId).collect(Collectors.toList()), _instructionInstanceAttributes);
        // On failure the fetched data is dropped and the outcome is returned as is, so callers get
        // a null map rather than partially filled records.
        if (getInstructionDataResult.Outcome.IsFailure()) {
            return new Result<>(null, getInstructionDataResult.Outcome);
        }
        return new Result<>(GetInstructionDataFromResourceMap(instructions, getInstructionDataResult.Response), Outcome.Success());
    }

    private Map<String, InstructionProperties> GetInstructionDataFromResourceMap(List<InstructionProperties> instructions, List<Map<String, Object>> resources) {
        // String.valueOf is used because row values are Objects; rows without a physical id are
        // skipped, and if two rows share an id the first one is kept.
        Map<String, Map<String, Object>> resourceMap = resources.stream().filter(resource -> (resource.getOrDefault(_physicalIdAttr, null) != null)).collect(Collectors.toMap(resource -> (String.valueOf(resource.get(_physicalIdAttr))), Function.identity(), (a, b) -> a));
        return instructions.stream().map(instruction -> {
            // An instance with no matching row gets an empty map, so its tree order falls back to
            // the value already on the input record.
            Map<String, Object> props = resourceMap.getOrDefault(instruction.getInstanceId(), Collections.emptyMap());
            // A fetched Integer 3 becomes "3"; if the attribute is absent or null, the input's
            // tree order is kept unchanged.
            String treeOrder = (props.getOrDefault(_treeOrderAttr, null) != null) ? String.valueOf(props.get(_treeOrderAttr)) : instruction.getTreeOrder();
            // The result is keyed by record id, and records with a duplicate id keep the first
            // occurrence.
            return new InstructionProperties(instruction.getId(),
                                             instruction.getName(),
                                             instruction.getTitle(),
                                             instruction.getDescription(),
                                             instruction.getRevision(),
                                             instruction.getInstanceId(),
                                             instruction.getText(),
                                             instruction.getSequence(),
                                             treeOrder);
        }).collect(Collectors.toMap(InstructionProperties::getId, Function.identity(), (a, b) -> a));
    }
}
